/*
 * Binds SN rows with a checkbox, a copy button and three optional labels. checkedPositions stores
 * the check state by adapter position. addData and setNewData mark incoming rows as unchecked, and
 * convert draws each checkbox from that map. checkable shows or hides the checkboxes on every row.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class MachineSelectSnAdapter : HcBaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(R.layout.helper_machine_item_unbind) {

    var checkable: Boolean = true

    /**
     * The key is the adapter position. A value of 0 means unchecked and any other value means
     * checked. setNewData overwrites keys 0 to n-1 only, so entries beyond a shorter new list
     * remain.
     */
    val checkedPositions: HashMap<Int, Int> = HashMap()

    override fun addData(newData: Collection<HelperMachineDetail>) {
        // itemCount is read before super.addData, so the keys match the positions the new rows
        // will take. For example, with 20 rows present, 5 new rows get keys 20 to 24.
        newData.mapIndexed { index, helperMachineDetail ->
            checkedPositions[index + itemCount] = 0
        }
        super.addData(newData)
    }

    override fun setNewData(list: List<HelperMachineDetail>?) {
        list?.mapIndexed { index, helperMachineDetail ->
            checkedPositions[index] = 0
        }
        super.setNewData(list)
    }

    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        helper.setText(R.id.tvSn, "SN:${item.snNo}")
        helper.addOnClickListener(R.id.ivCopy)
        helper.setVisible(R.id.cbSN, checkable)
        // The state is looked up by the holder's current adapter position, not by item.
        val checkablePosition = checkedPositions[helper.adapterPosition]
        if (checkablePosition != null) {
            helper.setChecked(R.id.cbSN, checkablePosition != 0)
        } else {
            // A position with no entry in the map is drawn as checked.
            helper.setChecked(R.id.cbSN, true)
        }
        // setGone(id, true) shows the label. Each empty label is hidden, so recycled rows do not
        // keep stale text.
        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.tvDepositStatusMsg, true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        } else {
            helper.setGone(R.id.tvDepositStatusMsg, false)
        }

        if (!item.productFlagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvProductFlagMsg, true)
            helper.setText(R.id.tvProductFlagMsg, item.productFlagMsg)
        } else {
            helper.setGone(R.id.tvProductFlagMsg, false)
        }

        if (!item.rateName.isNullOrEmpty()) {
            helper.setGone(R.id.tvRateMsg, true)
            helper.setText(R.id.tvRateMsg, item.rateName)
        } else {
            helper.setGone(R.id.tvRateMsg, false)
        }
    }
}
