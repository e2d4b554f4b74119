/*
 * Binds each merchant trade row to the merchant name and to the trade amount formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.huhuepos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.huhuepos.R
import com.galbevo.huhuepos.entity.MerchantTradeDetail

/**
 * 商户交易明细
 */
class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.huhuepos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        // The !! throws a NullPointerException when the item or its tradeAmount is null, so every
        // row needs an amount.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }

}
