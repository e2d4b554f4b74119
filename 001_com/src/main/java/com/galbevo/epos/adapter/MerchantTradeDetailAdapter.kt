/*
 * Binds each MerchantTradeDetail to a row showing its merchant name and its trade amount,
 * formatted through CommonUtil.formatYuanSuffixLong; a null item or a null tradeAmount throws.
 */
package com.galbevo.epos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.epos.R
import com.galbevo.epos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.epos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
