/*
 * Lists machine serial numbers and shows the tag view only for records whose machineLabel is 2.
 */
package com.galbevo.warehouse.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.MachineSnAndLabel

/**
 * sn adapter
 */
class SnAdapter : BaseQuickAdapter<MachineSnAndLabel, BaseViewHolder>(R.layout.warehouse_item_sn) {

    override fun convert(helper: BaseViewHolder, item: MachineSnAndLabel) {
        helper.setText(R.id.tvSn, item.machineSn)
        // setVisible hides with INVISIBLE, so the tag keeps its space in untagged rows.
        if (item.machineLabel == 2) {
            helper.setVisible(R.id.flTag, true)
        } else {
            helper.setVisible(R.id.flTag, false)
        }
    }
}
