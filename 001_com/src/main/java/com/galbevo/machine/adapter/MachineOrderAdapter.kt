/*
 * Binds each swap SN row to two text views: the SN with a label prefix and the machine type
 * message. Rows are display only, and this adapter has no selection or click handling.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.CycleMachineBean

/**
 * 申请订单里的机具
 */
class MachineOrderAdapter : BaseQuickAdapter<CycleMachineBean.SwapSnListBean, BaseViewHolder>(R.layout.machine_item_machine_order) {

    override fun convert(helper: BaseViewHolder, item: CycleMachineBean.SwapSnListBean) {
        helper.setText(R.id.tvSn, "SN：${item.swapSnNo}")
        helper.setText(R.id.tvMachineType, item.machineTypeMsg)
    }
}
