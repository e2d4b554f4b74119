/*
 * Binds MachineBindBean rows with snNo, merchant name and mobile, bind time, and the monthly and
 * total trade amounts formatted by CommonUtil.formatMoneyLong.
 */
package com.galbevo.jinlicard.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineBindBean

class MachineActAdapter : HcBaseQuickAdapter<MachineBindBean, BaseViewHolder>(R.layout.jinli_rv_act_machine_item) {

    override fun convert(helper: BaseViewHolder, item: MachineBindBean) {

        helper.setText(R.id.tvCardNo, "NO.${item.snNo}")
                .setText(R.id.tvPeople, item.merRealName + " " + item.merMobile)
                .setText(R.id.tvActTime, "绑定时间：${item.bindTime}")
                .setText(R.id.tvMonthIncome, CommonUtil.formatMoneyLong(item.monthTradeAmt).toString())
                .setText(R.id.tvTotalIncome, CommonUtil.formatMoneyLong(item.allTradeAmt).toString())

        // Registers ivCopy as a child click target, so taps on it reach the item-child click
        // listener set by the host screen rather than the row click.
        helper.addOnClickListener(R.id.ivCopy)
    }

}
