/*
 * Lists unbound machines with one checkbox each and keeps the checked state in selectMap, keyed by
 * data index. setNewData rebuilds the map with every row unchecked, and addData extends it for
 * appended rows, so the map holds one entry per loaded item. The caller reads and changes the map
 * through getSelectMap. Only the copy icon is registered for child clicks.
 */
package com.galbevo.machine.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

/**
 * 未绑定机具列表（可多选划拨）
 */
class MachineUnbindAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_machine_unbind) {
    /**
     * Selection is held per adapter position: 1 means checked and 0 means unchecked.
     */
    private val selectMap: HashMap<Int, Int> = HashMap()

    /**
     * New rows are keyed from the current itemCount before super appends them, so the keys line up
     * with their future positions.
     */
    override fun addData(newData: MutableCollection<out MachineDetailBean>) {
        for (i in newData.indices) {
            selectMap[itemCount + i] = 0
        }
        super.addData(newData)
    }

    override fun setNewData(newData: MutableList<MachineDetailBean>?) {
        selectMap.clear()
        newData?.forEachIndexed { index, _ -> selectMap[index] = 0 }
        super.setNewData(newData)
    }

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tv_sn, "SN: ${item.snNo}")
        helper.setText(R.id.tvMachineState, item.machineStatusMsg ?: "")
        // setGone shows the label only when its flag is true, so each optional label appears only
        // when its text is non-empty.
        helper.setGone(R.id.tvPolicyName, !item.policyName.isNullOrEmpty())
        helper.setText(R.id.tvPolicyName, item.policyName)
        helper.setGone(R.id.tvRateName, !item.rateName.isNullOrEmpty())
        helper.setText(R.id.tvRateName, item.rateName)
        helper.setGone(R.id.tvZeroMachine, !item.snFlagMsg.isNullOrEmpty())
        helper.setText(R.id.tvZeroMachine, item.snFlagMsg)
        // Header rows come before the data, so the header count is subtracted to turn the adapter
        // position into the data index used as the key. For example, with one header the row at
        // position 3 reads key 2.
        helper.getView<CheckBox>(R.id.cv_check).isChecked = selectMap[helper.adapterPosition - headerLayoutCount] == 1
        helper.addOnClickListener(R.id.ivCopy)
    }

    fun getSelectMap(): MutableMap<Int, Int> = selectMap
}
