/*
 * Multi-select machine list. selectedPositions holds the adapter indices of checked rows, and
 * convert ticks each row's checkbox by looking up its own position in that set. toggleSelection
 * flips one index, selectFirst fills or clears the set, and getSelectedItems maps the indices back
 * to items. The set stores positions, so it matches the rows only while the data keeps its order
 * and length.
 */
package com.galbevo.machine.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class MachineDivideAdapter :
    BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_machine_divide_item) {
    //设置变量 操作集合存放选中/非选中状态
    private val selectedPositions = HashSet<Int>()

    /**
     * 全选/取消全选
     * @param select 是否全选
     * 用于全选和取消全选选中状态的处理
     * */
    @SuppressLint("NotifyDataSetChanged")
    fun selectFirst(select: Boolean, lotId: Int) {
        if (select) {
            // 全选
            for (i in data.indices) {
                // For example, selectFirst(true, 3) on ten rows adds 0, 1 and 2. A lotId at or
                // below 0 adds none. Rows that were already checked stay checked, because the set
                // is not cleared first.
                if (i < lotId) {
                    selectedPositions.add(i)
                }
            }
        } else {
            // 清空选中集合
            selectedPositions.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * 切换选择条目（点击时切换选中状态）
     * */
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)       // 移出集合
        } else {
            selectedPositions.add(position)          // 加入集合
        }
        notifyItemChanged(position)                 // 刷新该项
    }

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tvSn, item.snNo.toString())
            .setText(R.id.tvMachineState, item.machineStatusMsg ?: "")
            .addOnClickListener(R.id.tvCopy)
        if (item.policyName.isNullOrEmpty()) {
            // BaseViewHolder.setGone takes whether the view should be shown, so false hides the
            // tag.
            helper.setGone(R.id.tvPolicyTag, false)
        } else {
            helper.setGone(R.id.tvPolicyTag, true)
                .setText(R.id.tvPolicyTag, item.policyName.toString())
        }
        if (item.rateName.isNullOrEmpty()) {
            helper.setGone(R.id.tvRateTag, false)
        } else {
            helper.setGone(R.id.tvRateTag, true)
                .setText(R.id.tvRateTag, item.rateName.toString())
        }

        // The checkbox is set on every bind, so a reused row drops the tick it showed for another
        // position.
        var cbCheck = helper.getView<CheckBox>(R.id.cbCheck)
        //再根据集合内容，判断是否选中
        cbCheck.isChecked = selectedPositions.contains(helper.adapterPosition)
    }

    //返回当前选中的条目
    fun getSelectedItems(): List<MachineDetailBean> {
        val teacherSortBeanList = ArrayList<MachineDetailBean>()
        // HashSet order is not row order, so the result may not follow the list. An index beyond
        // the current data throws IndexOutOfBoundsException.
        teacherSortBeanList.addAll(selectedPositions.map { position ->
            getData()[position]
        })
        return teacherSortBeanList
    }
}
