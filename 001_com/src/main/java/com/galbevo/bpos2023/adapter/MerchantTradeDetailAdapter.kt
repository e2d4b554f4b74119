/*
 * Binds each MerchantTradeDetail row with the merchant name and the trade amount, formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.bpos2023.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos2023.R
import com.galbevo.bpos2023.entity.MerchantTradeDetail
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.bpos2023_item_merchant_trade_detail) {

    override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, detail?.merName)
        // The !! means a null detail or null tradeAmount throws here.
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!))


    }
}
