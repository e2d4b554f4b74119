/*
 * Renders one merchant trade detail row: the merchant name and its trade amount formatted by
 * CommonUtil.
 */
package com.galbevo.ypos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.ypos_item_merchant_trade_detail) {
    public override fun convert(holder: BaseViewHolder?, bean: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, bean?.merName)
        // With a non-null holder, both the bean and its tradeAmount must be non-null or the !!
        // throws; a null holder skips this argument entirely.
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean?.tradeAmount!!))
    }
}
