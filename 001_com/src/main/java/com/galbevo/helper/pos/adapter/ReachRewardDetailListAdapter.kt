/*
 * Binds one reach-reward detail row with the merchant name, the standardReward amount, and a label
 * that joins rebateTypeMsg and rebateRuleName with a hyphen.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ReachRewardDetailBean

class ReachRewardDetailListAdapter : BaseQuickAdapter<ReachRewardDetailBean, BaseViewHolder>(R.layout.helper_pos_item_reach_reward) {

    override fun convert(holder: BaseViewHolder?, bean: ReachRewardDetailBean?) {
        // Nothing is bound when holder is null, but a null bean with a non-null holder throws at
        // bean!!.
        holder?.apply {
            setText(R.id.tv_mer_name, bean!!.merchantName)
            setText(R.id.tv_amount, CommonUtil.formatMoneyLong(bean.standardReward))
            setText(R.id.tv_content, "${bean.rebateTypeMsg}-${bean.rebateRuleName}")
        }

    }
}
