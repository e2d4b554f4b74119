/*
 * Binds a machine list in which each row shows its SN and machine type, plus optional labels
 * inside the llOrther row. Every optional view is hidden first, then setRowGone shows llOrther
 * together with each label whose condition holds, so the row appears whenever at least one label
 * does.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class MachineBindAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_machine_bind) {

    /**
     * With the default visible = true, this makes both the container and the given view visible;
     * false would hide both.
     */
    fun setRowGone(helper: BaseViewHolder, viewId: Int, visible: Boolean = true) {
        helper.setGone(R.id.llOrther, visible)
        helper.setGone(viewId, visible)
    }

    override fun convert(helper: BaseViewHolder?, bean: MachineDetailBean?) {
        // A null helper skips binding entirely, while a null bean throws at the !! check.
        helper?.apply {
            bean!!
            addOnClickListener(R.id.ivCopy)
            // The remaining-days text is cleared as well as hidden, so a recycled row cannot show
            // another machine's countdown.
            setText(R.id.tv_remain_day, "")
            setText(R.id.tv_sn, "SN: ${bean.snNo}")
            setText(R.id.tv_machine_type, bean.machineTypeMsg ?: "")

            setGone(R.id.llOrther, false)
            setGone(R.id.tvDepositStatusMsg, false)
            setGone(R.id.tvZeroMachine, false)
            setGone(R.id.tvFlowActivity, false)
            setGone(R.id.tvProductFlagMsg, false)
            setGone(R.id.tv_remain_day, false)
            setGone(R.id.tvDeviceType, false)
            setGone(R.id.tvRateName, false)

            // The countdown shows only for swapFlag 1, activeStatus 0 and at most 90 days left, so
            // 90 shows and 91 does not. expireDate is reformatted from yyyyMMdd to yyyy-MM-dd for
            // the label.
            if (bean.swapFlag == 1 && bean.activeStatus == 0 && bean.remainActiveDays <= 90) {
                setRowGone(this, R.id.tv_remain_day)
                setText(R.id.tv_remain_day, "活动剩余天数${bean.remainActiveDays }天(截止${
                    DateUtil.convertDateFormat(bean.expireDate, "yyyyMMdd", "yyyy-MM-dd")})")
            }
            // flTypeSign is not in the reset list above, so both branches here set it on every
            // bind.
            if (bean.productType == 20 && bean.machineLabel == 2) {
                setGone(R.id.flTypeSign, true)
            } else {
                setGone(R.id.flTypeSign, false)
            }

            if (!bean.policyName.isNullOrEmpty()) {
                setRowGone(this, R.id.tvDepositStatusMsg)
                setText(R.id.tvDepositStatusMsg, bean.policyName)
            }

            // tvDeviceType is hidden in the reset above, so a recycled row does not keep it
            // visible from a previous item.
            if (!bean.deviceType.isNullOrEmpty() && bean.productType == 75) {
                setRowGone(this, R.id.tvDeviceType)
                setText(R.id.tvDeviceType, bean.machineLabelMsg.toString())
            }

            if (!bean.snFlagMsg.isNullOrEmpty()) {
                setRowGone(this, R.id.tvZeroMachine)
                setText(R.id.tvZeroMachine, bean.snFlagMsg.toString())
            }

            // The flow label needs both a non-empty message and a non-zero fluxFlag; a message
            // with fluxFlag 0 stays hidden.
            if (!bean.fluxFlagMsg.isNullOrEmpty() && bean.fluxFlag != 0) {
                setRowGone(this, R.id.tvFlowActivity)
                setText(R.id.tvFlowActivity, bean.fluxFlagMsg.toString())
            }

            if (!bean.productFlagMsg.isNullOrEmpty()) {
                setRowGone(this, R.id.tvProductFlagMsg)
                setText(R.id.tvProductFlagMsg, bean.productFlagMsg)
            }

            // tvRateName is also part of the reset, so it does not stay visible after recycling.
            if (!bean.rateName.isNullOrEmpty()) {
                setRowGone(this, R.id.tvRateName)
                setText(R.id.tvRateName, bean.rateName)
            }
        }
    }
}
