/*
 * Shows the new and active merchant counts for each team row, with a day label, a month label or
 * no time label, chosen by the display type given to the constructor.
 */
package com.galbevo.ypos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.TeamMerDevBean

class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.ypos_item_team_merchant) {

    var mDisplayType = 1
    init {
        mDisplayType = type
    }
    public override fun convert(holder: BaseViewHolder?, bean: TeamMerDevBean?) {
        if (holder != null) {
            bean!!
            // Type 1 formats an eight-character tradeDate and type 2 a six-character tradeMonth,
            // and shorter strings make substring throw; type 3 hides ll_time.
            when (mDisplayType) {
                1 -> {
                    holder.setGone(R.id.ll_time, true)
                    holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}-${bean.tradeDate.substring(4, 6)}-${bean.tradeDate.substring(6, 8)}")
                }
                2 -> {
                    holder.setGone(R.id.ll_time, true)
                    holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}-${bean.tradeMonth.substring(4, 6)}")
                }
                3 -> {
                    holder.setGone(R.id.ll_time, false)
                }
            }
            // Each count is the raw number followed by a unit character.
            holder.setText(R.id.tv_new_mer, "${bean.newMerchantNum}户")
            holder.setText(R.id.tv_new_act_mer, "${bean.activeMerchantNum}户")
        }
    }
}
