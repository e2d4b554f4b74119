/*
 * Lists machines for a change operation with a checkbox on each row. The selection is kept in
 * checkedPositions as adapter positions rather than on the beans. selectFirstPage and selectAll
 * rebuild that set and redraw every row. convert reads the set to tick each checkbox, and
 * getCheckedItems maps it back to beans. Tags follow the same hide-then-show pattern as the
 * transfer data list.
 */
package com.galbevo.machine.adapter

import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class ZeroMachineChangeAdapter : HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_zero_machine_change_item){
    /**
     * Holds indices into data. getCheckedItems relies on each index still being inside data's
     * bounds.
     */
    internal var checkedPositions: HashSet<Int> = HashSet()

    fun selectFirstPage(checked: Boolean) {
        // Clearing first means a false argument leaves nothing selected.
        checkedPositions.clear()
        if (checked) {
            // Adds indices 0 to 19, the first 20 rows. With 12 items all 12 are checked; with 50
            // items only indices 0 to 19 are checked.
            data.forEachIndexed { index, _ ->
                if (index<=19){
                    checkedPositions.add(index)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun selectAll(checked: Boolean) {
        checkedPositions.clear()
        if (checked) {
            data.forEachIndexed { index, _ ->
                checkedPositions.add(index)
            }
        }
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.addOnClickListener(R.id.ivCopy)
        helper.setGone(R.id.tvDepositStatusMsg, false)
        helper.setGone(R.id.llOrther, false)
        helper.setGone(R.id.tvRateName,false)
        helper.setText(R.id.tvSn, item.snNo.toString())
        val tvMachineType = helper.getView<TextView>(R.id.tvMachineType)
        if (item.activeStatus==1){
            tvMachineType.text = item.activeStatusMsg.toString()
            tvMachineType.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
        }else{
            tvMachineType.text = item.machineStatusMsg.toString()
            tvMachineType.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        }
        val cvCheck = helper.getView<CheckBox>(R.id.cvCheck)
        // The checkbox state comes only from the set, keyed by adapter position. A toggle that
        // does not also update checkedPositions is lost on the next rebind.
        cvCheck.isChecked = checkedPositions.contains(helper.adapterPosition)

        if (!item.rateName.isNullOrEmpty()){
            helper.setGone(R.id.llOrther,true)
            helper.setGone(R.id.tvRateName,true)
            helper.setText(R.id.tvRateName,item.rateName)
        }

        if (!item.policyName.isNullOrEmpty()){
            helper.setGone(R.id.llOrther,true)
            helper.setGone(R.id.tvDepositStatusMsg,true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        }


    }

    fun getCheckedPositions(): HashSet<Int> {
        // Returns the live set, not a copy, so callers that modify it change the adapter's
        // selection directly.
        return this.checkedPositions
    }

    fun getCheckedItems(): List<MachineDetailBean> {
        val checkedItems = ArrayList<MachineDetailBean>()
        // Items come out in the HashSet's iteration order, which need not match list order.
        checkedPositions.map {
            checkedItems.add(data[it])
        }
        return checkedItems
    }
}
