/*
 * One application record per row. The order number, status message, machine count and creation
 * time come from the item, and the product name is looked up in EarningTypes.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineRecordBean

/**
 * 机具申请记录
 */
class MachineRecordAdapter(private val productType: Int) : BaseQuickAdapter<MachineRecordBean, BaseViewHolder>(R.layout.machine_item_machine_record) {

    override fun convert(helper: BaseViewHolder, item: MachineRecordBean) {
        helper.setText(R.id.tvOrderNo, "订单号：${item.orderNo}")
        helper.setText(R.id.tvOrderStatus, item.applyStatusMsg)
        // The key is the productType given to the constructor, not a field of the item, so every
        // row shows the same product name.
        helper.setText(R.id.tvProductName, EarningTypes.getEarningNames()[productType])
        helper.setText(R.id.tvNum, "${item.machineNum}台")
        helper.setText(R.id.tvTime, item.createDate)
    }
}
