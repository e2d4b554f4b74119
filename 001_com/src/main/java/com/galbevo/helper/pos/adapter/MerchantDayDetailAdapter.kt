/*
 * Lists one merchant's trade records, each row pairing a trade date with its amount passed through
 * the shared yuan formatter.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.pos.entity.MerchantTradeBean

class MerchantDayDetailAdapter : HcBaseQuickAdapter<MerchantTradeBean, BaseViewHolder>(R.layout.helper_pos_item_merchant_day_detail) {
    override fun convert(helper: BaseViewHolder, item: MerchantTradeBean) {
        // tradeDate is shown exactly as received, with no date conversion.
        helper.setText(R.id.tvTime, item.tradeDate)
        helper.setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(item.tradeAmount))
    }

}
