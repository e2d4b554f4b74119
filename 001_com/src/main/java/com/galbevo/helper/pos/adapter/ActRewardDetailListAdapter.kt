/*
 * Binds each activity reward detail record to one list row, showing the merchant name next to its
 * reward amount.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ActRewardDetailBean

class ActRewardDetailListAdapter : BaseQuickAdapter<ActRewardDetailBean, BaseViewHolder>(R.layout.helper_pos_item_act_reward_detail) {
    override fun convert(helper: BaseViewHolder, item: ActRewardDetailBean) {
        helper.setText(R.id.tvMerName, item.merName)
        // The raw rewardAmount is handed to CommonUtil.formatYuanSuffixLong, which sets the
        // displayed number and its suffix.
        helper.setText(R.id.tvRewardAmount, CommonUtil.formatYuanSuffixLong(item.rewardAmount))
    }

}
