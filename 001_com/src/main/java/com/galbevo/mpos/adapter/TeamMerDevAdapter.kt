/*
 * Binds team development rows: a day, month or hidden time header chosen by timeMode, then
 * newMerchantNum and activeMerchantNum, each with the 户 suffix.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TeamMerDevBean

/**
 * 团队发展
 */
class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.mpos_item_team_merchant) {
    // 1: daily rows (yyyy-MM-dd), 2: monthly rows (yyyy-MM), 3: time row hidden
    var timeMode = 1

    /**
     * convert reads timeMode on every bind, so this starting value holds only until the public var
     * is reassigned.
     */
    init {
        timeMode = type
    }

    public override fun convert(holder: BaseViewHolder?, bean: TeamMerDevBean?) {
        if (holder == null) return
        bean!!

        when (timeMode) {
            1 -> {
                holder.setGone(R.id.ll_time, true)
                // tradeDate is sliced as yyyyMMdd, e.g. "20200315" becomes "2020-03-15"; strings
                // under eight characters throw.
                holder.setText(R.id.tv_time, bean.tradeDate.substring(0, 4)
                        + "-" + bean.tradeDate.substring(4, 6)
                        + "-" + bean.tradeDate.substring(6, 8))
            }

            2 -> {
                holder.setGone(R.id.ll_time, true)
                // Only tradeMonth's first six characters are used, read as yyyyMM.
                holder.setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
            }
            3 -> {
                holder.setGone(R.id.ll_time, false)
            }
        }

        holder.setText(R.id.tv_new_mer, "${bean.newMerchantNum}户")
        holder.setText(R.id.tv_new_act_mer, "${bean.activeMerchantNum}户")
    }

}
