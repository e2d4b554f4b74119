/*
 * Binds each MerchantTradeDetail to a row showing the merchant name and its trade amount,
 * formatted by CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.fzg.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.fzg.R
import com.galbevo.fzg.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.fzg_item_merchant_trade_detail) {

    override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.apply {
            setText(R.id.tv_mer_name, detail?.merName)
            // tradeAmount is force-unwrapped, so a null detail or a null amount throws.
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!))
        }
    }
}
