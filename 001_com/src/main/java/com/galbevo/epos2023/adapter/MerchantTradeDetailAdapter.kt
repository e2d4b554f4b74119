/*
 * Binds each merchant trade row: the merchant name, and the trade amount formatted by
 * CommonUtil.formatYuanSuffixLong. The amount is force-unwrapped, so every item must carry a
 * non-null tradeAmount.
 */
package com.galbevo.epos2023.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.epos2023.R
import com.galbevo.epos2023.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter: HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.epos2023_item_merchant_trade_detail) {
    override fun convert(holder: BaseViewHolder?, t: MerchantTradeDetail?) {
        holder?.run {
            setText(R.id.tv_mer_name, t?.merName)
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(t?.tradeAmount!!))
        }
    }
}
