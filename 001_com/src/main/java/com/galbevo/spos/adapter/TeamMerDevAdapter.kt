/*
 * Shows team merchant growth by period, one row per TeamMerDevBean, with the new merchant count
 * and the newly activated count, each followed by a unit character. The constructor's tag picks
 * day, month or all-time mode, which decides whether the date row is shown and how tradeDate or
 * tradeMonth is cut into a dashed date.
 */
package com.galbevo.spos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.spos.R
import com.galbevo.spos.entity.TeamMerDevBean

class TeamMerDevAdapter(tag: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.spos_item_team_merchant) {

    // 1 = day, 2 = month, 3 = all
    var dateType: Int = 1

    init {
        dateType = tag
    }

    override fun convert(holder: BaseViewHolder?, bean: TeamMerDevBean?) {
        holder?.apply {
            bean!!
            when (dateType) {
                1 -> {
                    setGone(R.id.ll_time, true)
                    // Uses the same slicing as the trade lists: "12345678" shows as "1234-56-78",
                    // and fewer than eight characters throw.
                    setText(R.id.tv_time, bean.tradeDate.substring(0, 4) + "-" + bean.tradeDate.substring(4, 6) + "-" + bean.tradeDate.substring(6, 8))
                }
                2 -> {
                    setGone(R.id.ll_time, true)
                    setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
                }
                3 -> {
                    setGone(R.id.ll_time, false)
                }
            }
            setText(R.id.tv_new_mer, bean.newMerchantNum.toString() + "户") //新增商户
            setText(R.id.tv_new_act_mer, bean.activeMerchantNum.toString() + "户") //新激活商户

        }
    }
}
