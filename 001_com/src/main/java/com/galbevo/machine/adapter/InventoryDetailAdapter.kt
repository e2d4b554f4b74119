/*
 * Binds an inventory list with a checkbox per row and keeps the checked rows as a set of list
 * indexes. selectFirstPage and selectAll rebuild that set and redraw every row, convert reads it
 * to tick each box, and getSelectedItems maps the indexes back to beans.
 */
package com.galbevo.machine.adapter

import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class InventoryDetailAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_inventory_detail_item) {

    /**
     * Holds indexes into data, not bean identities; because it is a set, an index is never stored
     * twice.
     */
    val selectedPositions = hashSetOf<Int>()

    /**
     * Clears the set, then adds indexes 0 to 19 when checked is true. With 35 items the first 20
     * are ticked, and with 8 items all 8 are ticked.
     */
    fun selectFirstPage(checked: Boolean) {
        selectedPositions.clear() // clear before refresh
        if (checked) {
            data.forEachIndexed { index, _ ->
                // select at most the first 20 items
                if (index <= 19) {
                    selectedPositions.add(index)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun selectAll(checked: Boolean) {
        selectedPositions.clear() // clear before refresh
        if (checked) {
            data.forEachIndexed { index, _ ->
                selectedPositions.add(index)
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.addOnClickListener(R.id.ivCopy)

        // The extra-info row and its three labels start gone; each non-empty field below shows
        // both the row and its own label again.
        helper.setGone(R.id.tvDepositStatusMsg, false)
        helper.setGone(R.id.llOrther, false)
        helper.setGone(R.id.tvRateName, false)
        helper.setGone(R.id.tvZeroMachine, false)

        helper.setText(R.id.tvSn, item.snNo.toString())
        val tvMachineType = helper.getView<TextView>(R.id.tvMachineType)
        // Active machines (activeStatus 1) show the activation message in green, and every other
        // status shows the machine status message in the lighter text colour.
        if (item.activeStatus == 1) {
            tvMachineType.text = item.activeStatusMsg.toString()
            tvMachineType.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
        }else {
            tvMachineType.text = item.machineStatusMsg.toString()
            tvMachineType.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        }

        val cvCheck = helper.getView<CheckBox>(R.id.cvCheck)
        // The box state comes only from selectedPositions for this position, so a recycled view
        // never keeps the previous row's tick.
        cvCheck.isChecked = selectedPositions.contains(helper.adapterPosition)

        if (!item.rateName.isNullOrEmpty()) {
            helper.setGone(R.id.llOrther, true)
            helper.setGone(R.id.tvRateName, true)
            helper.setText(R.id.tvRateName, item.rateName)
        }
        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.llOrther, true)
            helper.setGone(R.id.tvDepositStatusMsg, true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        }
        if (!item.deviceTagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.llOrther, true)
            helper.setGone(R.id.tvZeroMachine, true)
            helper.setText(R.id.tvZeroMachine, item.deviceTagMsg)
        }
    }

    /**
     * Collects the bean for each stored index in the set's iteration order, so the result need not
     * follow list order.
     */
    fun getSelectedItems(): MutableList<MachineDetailBean> {
        val list = mutableListOf<MachineDetailBean>()
        for( pos in selectedPositions) {
            list.add(data[pos])
        }
        return list
    }

}
