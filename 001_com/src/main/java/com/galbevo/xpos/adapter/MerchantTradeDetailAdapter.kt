/*
 * Shows each merchant's name and its trade amount, with the amount formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.xpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.xpos_item_merchant_trade_detail) {
    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        // The !! throws NullPointerException if the item or its tradeAmount is null.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
