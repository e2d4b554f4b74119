/*
 * Binds each merchant trade row: merchant name, merchant type message, and the trade amount passed
 * through CommonUtil.formatYuanSuffixLong before display.
 */
package com.galbevo.bpos2022.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos2022.R
import com.galbevo.bpos2022.entity.MerchantTradeDetail
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil

class MerchantTradeDetailAdapter : HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.bpos2022_item_merchant_trade_detail) {
    override fun convert(holder: BaseViewHolder?, detail: MerchantTradeDetail?) {
        holder?.setText(R.id.tv_mer_name, detail?.merName)
        holder?.setText(R.id.tvMerchantType, detail?.merchantTypeMsg)
        holder?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(detail?.tradeAmount!!))

    }
}
