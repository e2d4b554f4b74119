/*
 * Shows each machine's SN with a check icon. The icon is visible only on the row whose adapter
 * position equals selectedPosition. Changing the selection is left to the caller, which must also
 * rebind the rows involved.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

/**
 * Single-choice list of SNs to unbind; selectedPosition -1 means nothing is selected.
 */
class SelectUnbindSnAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_select_unbind_sn) {

    var selectedPosition = -1

    /**
     * A new list clears the selection, so an old index never points at another machine.
     */
    override fun setNewData(data: MutableList<MachineDetailBean>?) {
        selectedPosition = -1
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tvSn, "SN：${item.snNo}")
        // setVisible hides the icon but keeps its space, so a row's layout is the same whether it
        // is selected or not.
        helper.setVisible(R.id.ivCheck, selectedPosition == helper.adapterPosition)
    }
}
