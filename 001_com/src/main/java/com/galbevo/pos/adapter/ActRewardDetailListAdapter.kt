/*
 * Binds each reward-detail row to a list item. The merchant name goes into tvMerName, and
 * rewardAmount, formatted by CommonUtil.formatYuanSuffixLong, goes into tvRewardAmount.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.ActRewardDetailBean

class ActRewardDetailListAdapter : BaseQuickAdapter<ActRewardDetailBean, BaseViewHolder>(R.layout.pos_item_act_reward_detail) {

    override fun convert(helper: BaseViewHolder, item: ActRewardDetailBean) {
        helper.setText(R.id.tvMerName, item.merName)
        helper.setText(R.id.tvRewardAmount, CommonUtil.formatYuanSuffixLong(item.rewardAmount))
    }

}
