/*
 * Shows counts of new and active merchants for one team period. The period header is chosen by the
 * display mode given at construction: 1 shows a daily date, 2 a month, and 3 hides the header for
 * a summary.
 */
package com.galbevo.bpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TeamMerDevBean

class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.bpos_item_team_merchant) {

    /**
     * Only 1, 2 and 3 touch ll_time visibility. Other values leave a recycled view's header as it
     * was.
     */
    var displayMode = 1

    init {
        displayMode = type
    }

    override fun convert(helper: BaseViewHolder?, item: TeamMerDevBean?) {
        helper?.apply {
            item!!
            if (displayMode == 1) {//交易日报
                setGone(R.id.ll_time, true)
                // Cuts an eight-character yyyyMMdd tradeDate into yyyy-MM-dd. A shorter string
                // throws.
                setText(R.id.tv_time, item!!.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (displayMode == 2) {//交易月报
                setGone(R.id.ll_time, true)
                setText(R.id.tv_time, item!!.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (displayMode == 3) {//汇总
                setGone(R.id.ll_time, false)
            }
            // Both counts are shown with the 户 unit suffix appended.
            setText(R.id.tv_new_mer,"${item?.newMerchantNum}户")
            setText(R.id.tv_new_act_mer,"${item?.activeMerchantNum}户")
        }
    }
}
