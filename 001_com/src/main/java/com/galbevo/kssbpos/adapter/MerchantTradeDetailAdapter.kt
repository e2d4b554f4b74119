/*
 * Binds each merchant trade record to one list row: the merchant name, the merchant type text, and
 * the trade amount formatted by CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.kssbpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.kssbpos.R
import com.galbevo.kssbpos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(
    R.layout.kssbpos_item_merchant_trade_detail) {
    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.apply {
            setText(R.id.tv_mer_name,item?.merName)
            setText(R.id.tvMerchantType, item?.merchantTypeMsg)
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
        }
    }
}
