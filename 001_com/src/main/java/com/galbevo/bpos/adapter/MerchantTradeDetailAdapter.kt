/*
 * Fills a trade-detail row with the merchant name, type label and trade amount. The amount is
 * formatted through CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.bpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.MerchantTradeDetail
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil

class MerchantTradeDetailAdapter :
        HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.bpos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        helper?.setText(R.id.tvMerchantType, item?.merchantTypeMsg)
        // The !! throws if the item or its tradeAmount is null.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
