/*
 * Binds team merchant development rows. Each row has a date header chosen by the mode given at
 * construction, plus counts of new and active merchants with a unit suffix.
 */
package com.galbevo.xpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.TeamMerDevBean

class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.xpos_item_team_merchant) {

    /**
     * Mode 1 shows tradeDate as yyyy-MM-dd and mode 2 shows tradeMonth as yyyy-MM. Mode 3 hides
     * ll_time, and any other value leaves it as the recycled view had it.
     */
    var mDateType = 1

    init {
        mDateType = type
    }

    override fun convert(helper: BaseViewHolder?, item: TeamMerDevBean?) {
        helper?.apply {
            item!!
            if (mDateType == 1) {
                setGone(R.id.ll_time, true)
                setText(R.id.tv_time, item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (mDateType == 2) {
                setGone(R.id.ll_time, true)
                setText(R.id.tv_time, item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (mDateType == 3) {
                setGone(R.id.ll_time, false)
            }
            setText(R.id.tv_new_mer, item.newMerchantNum.toString() + "户")
            setText(R.id.tv_new_act_mer, item.activeMerchantNum.toString() + "户")
        }
    }
}
