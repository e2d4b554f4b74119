/*
 * Binds a merchant name and a yuan-formatted trade amount into each row of the trade detail list
 * used by TradeDetailActivity.
 */
package com.galbevo.swtepos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.swtepos.R
import com.galbevo.swtepos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter :
    HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.swtepos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        // The !! throws if either the item or its tradeAmount is null.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))

    }


}
