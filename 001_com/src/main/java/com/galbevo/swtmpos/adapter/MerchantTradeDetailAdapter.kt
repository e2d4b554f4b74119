/*
 * Renders each merchant trade row as the merchant name plus the trade amount, formatted by
 * CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.swtmpos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.swtmpos.R
import com.galbevo.swtmpos.entity.MerchantTradeDetail

class MerchantTradeDetailAdapter :
    HcBaseQuickAdapter<MerchantTradeDetail, BaseViewHolder>(R.layout.swtmpos_item_merchant_trade_detail) {

    override fun convert(helper: BaseViewHolder?, item: MerchantTradeDetail?) {
        helper?.setText(R.id.tv_mer_name, item?.merName)
        // tradeAmount!! throws when the item or its amount is null, while a null name is simply
        // passed to setText.
        helper?.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item?.tradeAmount!!))
    }
}
