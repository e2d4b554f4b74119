/*
 * Binds flow reward detail records to rows that show the time of day, merchant name, merchant
 * mobile and flux profit amount.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.FlowRewardDetailBean

class FlowRewardDetailListAdapter : BaseQuickAdapter<FlowRewardDetailBean, BaseViewHolder>(R.layout.helper_pos_item_flow_reward_detail) {
    override fun convert(helper: BaseViewHolder, item: FlowRewardDetailBean) {
        // createDate is a full yyyyMMddHHmmss timestamp, and only the hour and minute are kept.
        // For example, a value ending in 143005 shows as 14:30.
        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.createDate, "yyyyMMddHHmmss", "HH:mm"))
        helper.setText(R.id.tvName, item.merName.toString())
        helper.setText(R.id.tvPhone, item.merMobile.toString())
        // The profit amount uses the same yuan formatter as the other reward lists.
        helper.setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(item.fluxProfitAmt))

    }

}
