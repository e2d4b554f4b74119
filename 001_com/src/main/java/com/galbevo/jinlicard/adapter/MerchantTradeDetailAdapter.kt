/*
 * Binds merchant trade rows with merName and tradeAmount formatted with a yuan suffix.
 */
package com.galbevo.jinlicard.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.jinli_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, bean: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name,bean?.merName)
        // The !! throws a NullPointerException when either the bean or its tradeAmount is null,
        // whereas merName is passed through even if it is null.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean?.tradeAmount!!))
    }


}
