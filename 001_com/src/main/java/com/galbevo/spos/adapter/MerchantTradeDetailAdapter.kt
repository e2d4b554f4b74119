/*
 * Binds each merchant trade detail row to its merchant name and its trade amount, formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.spos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.spos.R
import com.galbevo.spos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.spos_item_merchant_trade_detail) {

    override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, detail?.merName)
        // A null detail or a null tradeAmount throws NullPointerException here through the !!
        // assertion.
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!)) //交易金额
    }

}
