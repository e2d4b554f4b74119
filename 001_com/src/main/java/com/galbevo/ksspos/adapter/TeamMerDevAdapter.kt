/*
 * Binds team merchant development rows: new and active merchant counts with a 户 suffix, and a day
 * or month label whose visibility follows timeType.
 */
package com.galbevo.ksspos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.ksspos.R
import com.galbevo.ksspos.entity.TeamMerDevBean

class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.ksspos_item_team_merchant) {

    // 1 shows the day (yyyy-MM-dd), 2 the month (yyyy-MM), 3 hides the time row
    var timeType: Int = 1

    /**
     * Values other than 1, 2 or 3 run no branch, so the row keeps the visibility and text of its
     * recycled view.
     */
    init {
        timeType = type
    }

    override fun convert(holder: BaseViewHolder?, bean: TeamMerDevBean?) {
        holder?.run {
            bean!!
            when (timeType) {
                1 -> {
                    setGone(R.id.ll_time, true)
                    // tradeDate needs at least 8 characters (yyyyMMdd), e.g. "20200315" becomes
                    // "2020-03-15"; shorter input throws StringIndexOutOfBoundsException.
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
            setText(R.id.tv_new_mer, "${bean.newMerchantNum}户")
            setText(R.id.tv_new_act_mer, "${bean.activeMerchantNum}户")
        }
    }

}
