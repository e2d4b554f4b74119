/*
 * Fills a row with merName and tradeAmount, the amount formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.mpos_item_merchant_trade_detail) {
    public override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, detail?.merName)
        // The double-bang throws if the row's item or its tradeAmount is null, so every item must
        // carry both.
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!))
    }
}
