/*
 * Fills each trade-detail row with merchant name, merchant type text and the trade amount
 * formatted by CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.epos2022.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.epos2022.R
import com.galbevo.epos2022.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.epos2022_item_merchant_trade_detail) {
    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        // When helper is null, ?. skips each call, and its arguments, including the amount, are
        // not evaluated.
        helper?.setText(R.id.tv_mer_name, item?.merName)
        helper?.setText(R.id.tvMerchantType, item?.merchantTypeMsg)
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
