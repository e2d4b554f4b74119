/*
 * Binds each MerchantTradeBean to a one-line row: tradeDate is shown as received and tradeAmount
 * goes through CommonUtil.formatYuanSuffixLong, with no click handling or shared state.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantTradeBean

class MerchantDayDetailAdapter :
        HcBaseQuickAdapter<MerchantTradeBean, BaseViewHolder>(R.layout.pos_item_merchant_day_detail) {
    override fun convert(helper: BaseViewHolder, item: MerchantTradeBean) {
        helper.setText(R.id.tvTime, item.tradeDate)
        helper.setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(item.tradeAmount))
    }
}
