/*
 * Binds per-period counts of new and active merchants to team rows, with the same day, month or
 * hidden header modes as the trade list adapters.
 */
package com.galbevo.cpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.TeamMerDevBean

class TeamMerDevAdapter (var displayType: Int): BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.cpos_item_team_merchant){

    override fun convert(helper: BaseViewHolder?, item: TeamMerDevBean?) {
        if (helper == null) return
        item!!
        // Only modes 1 to 3 change the header's visibility.
        when(displayType){
            1 -> {
                helper.setGone(R.id.ll_time,true)
                // tradeDate must have at least 8 characters, and tradeMonth at least 6, or
                // substring throws.
                helper.setText(R.id.tv_time,item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            }
            2 -> {
                helper.setGone(R.id.ll_time,true)
                helper.setText(R.id.tv_time,item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6) )

            }
            3 -> {
                helper.setGone(R.id.ll_time,false)
            }
        }

        // Counts are shown with a unit character appended.
        helper.setText(R.id.tv_new_mer,item.newMerchantNum.toString() + "户")
        helper.setText(R.id.tv_new_act_mer,item.activeMerchantNum.toString() + "户" )
    }

    init {
        this.displayType = displayType
    }
}
