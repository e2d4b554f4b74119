/*
 * Lists swap SNs with their type and expiry date, one checkbox per row. Each checkbox's checked
 * state is read from selectMap by adapter position, and all checkboxes share the canSelect flag
 * for being enabled. setNewData resets the map to one unchecked entry per row before the rows are
 * shown. Callers read and change selections through getSelectMap.
 */
package com.galbevo.machine.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.CycleMachineBean

/**
 * 循环送可申请机具：canSelect 为 false 时勾选框不可用
 */
class MachineCycleAdapter : BaseQuickAdapter<CycleMachineBean.SwapSnListBean, BaseViewHolder>(R.layout.machine_item_machine_cycle) {

    /**
     * Selection per position: 1 checked, 0 unchecked.
     */
    private val selectMap: HashMap<Int, Int> = HashMap()

    private var canSelect = false

    fun setCanSelect(canSelect: Boolean) {
        this.canSelect = canSelect
        // Every row is redrawn because the flag applies to all checkboxes at once.
        notifyDataSetChanged()
    }

    fun getSelectMap(): HashMap<Int, Int> = selectMap

    override fun setNewData(data: MutableList<CycleMachineBean.SwapSnListBean>?) {
        selectMap.clear()
        data?.forEachIndexed { index, _ -> selectMap[index] = 0 }
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: CycleMachineBean.SwapSnListBean) {
        helper.setText(R.id.tvSn, "SN：${item.swapSnNo}")
        helper.setText(R.id.tvMachineType, item.machineTypeMsg)
        helper.setText(R.id.tvTime, "到期日：${item.expireDate}")
        val cb = helper.getView<CheckBox>(R.id.cbCheck)
        cb.isEnabled = canSelect
        // A missing key counts as unchecked, because only the value 1 ticks the box.
        cb.isChecked = selectMap[helper.adapterPosition] == 1
    }
}
