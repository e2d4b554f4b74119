/*
 * Shows a merchant's name and its trade amount, passed through CommonUtil.formatYuanSuffixLong, in
 * each row.
 */
package com.galbevo.cpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.cpos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name,item?.merName)
        // When helper is non-null, a null item or tradeAmount throws here.
        helper?.setText(R.id.tv_trade_amount,CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
