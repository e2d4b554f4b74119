/*
 * Lists flow reward entries with the merchant name, the mobile number and a formatted
 * fluxProfitAmt. Only the hour and minute of createDate are shown.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.FlowRewardDetailBean

class FlowRewardDetailListAdapter : BaseQuickAdapter<FlowRewardDetailBean, BaseViewHolder>(R.layout.pos_item_flow_reward_detail) {

    override fun convert(helper: BaseViewHolder, item: FlowRewardDetailBean) {
        // createDate must match yyyyMMddHHmmss and its date part is dropped, so a value ending in
        // 143005 shows 14:30.
        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.createDate, "yyyyMMddHHmmss", "HH:mm"))
        helper.setText(R.id.tvName, "${item.merName}")
        helper.setText(R.id.tvPhone, "${item.merMobile}")
        helper.setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(item.fluxProfitAmt))
    }

}
