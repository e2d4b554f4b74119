/*
 * Fills each trade detail row with the merchant name and the trade amount formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.ksspos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ksspos.R
import com.galbevo.ksspos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter :
    HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.ksspos_item_merchant_trade_detail) {
    override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, detail?.merName)
        // The !! throws NullPointerException if the detail or its tradeAmount is null; a null
        // merName is simply passed on.
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!))
    }
}
