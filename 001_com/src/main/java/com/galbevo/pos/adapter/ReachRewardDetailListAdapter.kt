/*
 * Binds each ReachRewardDetailBean to a reward row showing the merchant name, the formatted
 * standard reward, and a content line joining the rebate type message and rule name.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.ReachRewardDetailBean

@Suppress("DEPRECATION")
class ReachRewardDetailListAdapter : BaseQuickAdapter<ReachRewardDetailBean, BaseViewHolder>(R.layout.pos_item_reach_reward) {
    /**
     * Does nothing for a null holder. With a non-null holder, the bean must be non-null or the !!
     * throws.
     */
    public override fun convert(holder: BaseViewHolder?, bean: ReachRewardDetailBean?) {
        if (holder != null) {
            holder.setText(
                R.id.tv_mer_name,
                bean!!.merchantName
            )
            holder.setText(
                R.id.tv_amount,
                CommonUtil.formatMoneyLong(bean.standardReward)
            )
            // E.g. rebateTypeMsg A and rebateRuleName B show as A-B.
            holder.setText(
                R.id.tv_content,
                bean.rebateTypeMsg + "-" + bean.rebateRuleName
            )
        }
    }
}
