/*
 * Lists machines for bulk unbinding with a per-row checkbox whose state lives in checkedStates,
 * keyed by adapter position, with 1 meaning checked and 0 unchecked. setNewData and addData seed
 * new positions with 0, and convert reflects the map into each checkbox. selectAll and selectAllAt
 * overwrite every stored key. getCheckedItems collects the data entries whose index maps to 1.
 */
package com.galbevo.jinlicard.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineDetailBean

/**
 * 机具一键解绑
 */
class MachineUnbindAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(
    R.layout.jinli_item_machine_unbind) {
    private var checkedStates: HashMap<Int, Int> ;
    var checkBoxVisible: Boolean ;

    init {
        checkBoxVisible = true
        checkedStates = HashMap()
    }

    override fun addData(newData: MutableCollection<out MachineDetailBean>) {
        for ((i, _) in newData.withIndex()) {
            // New rows start at the current itemCount, so with 5 rows present a batch of 3 seeds
            // keys 5, 6 and 7 before super.addData appends them.
            val item_position = itemCount + i
            checkedStates[item_position] = 0
        }
        super.addData(newData)
    }
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setVisible(R.id.cv_check, checkBoxVisible)
        helper.setText(R.id.tv_sn, item.snNo.toString())
        helper.setText(R.id.tvMachineState, item.machineStatusMsg ?: "")
        val cb = helper.getView<CheckBox>(R.id.cv_check)
        val checkState = checkedStates[helper.adapterPosition]
        // A position with no map entry shows as checked, while getCheckedItems counts only an
        // explicit 1.
        cb.isChecked = checkState == null || checkState != 0
        helper.addOnClickListener(R.id.ivCopy)
    }

    /**
     * Returns the live map itself, so writes by a caller change what convert and getCheckedItems
     * see.
     */
    fun getCheckedStates(): HashMap<Int, Int> {
        return checkedStates
    }

    fun getCheckedItems(): List<MachineDetailBean> {
        val selections = ArrayList<MachineDetailBean>()
        for ((i, item) in data.withIndex()) {
            if (checkedStates[i] == 1) {
                selections.add(item)
            }
        }
        return selections
    }

    fun selectAll(select: Boolean) {
        for (i in checkedStates.keys) {
            checkedStates[i] = if (select) 1 else 0
        }
        notifyDataSetChanged()
    }

    fun selectAllAt(select: Boolean, pos: Int) {
        for (i in checkedStates.keys) {
            // A negative pos clears every entry regardless of select; for example, select true
            // with pos -1 stores 0 everywhere.
            checkedStates[i] = if (select && pos >= 0) 1 else 0
        }
        notifyDataSetChanged()
    }

    override fun setNewData(newData: MutableList<MachineDetailBean>?) {
        newData?.forEachIndexed { index, i ->
            checkedStates[index] = 0
        }
        super.setNewData(newData)
    }
}
