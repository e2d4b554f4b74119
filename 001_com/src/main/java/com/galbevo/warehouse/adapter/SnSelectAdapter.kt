/*
 * Lists SN entries with a checkbox whose state comes from checkedMap, which is keyed by position
 * and holds 1 for checked; any other value shows as unchecked. Every way of loading or appending
 * data seeds the new positions with 0.
 */
package com.galbevo.warehouse.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SNDetail

/**
 * des：选择sn adapter
 */
class SnSelectAdapter : HcBaseQuickAdapter<SNDetail, BaseViewHolder>(R.layout.warehouse_item_sn_select) {

    private val checkedMap = hashMapOf<Int, Int>()

    override fun convert(helper: BaseViewHolder, item: SNDetail) {
        helper.setText(R.id.tvSn, "SN：${item.snNo}")
        helper.setChecked(R.id.cbCheck,
            checkedMap[helper.adapterPosition] == 1)
    }

    override fun setNewData(data: List<SNDetail>?) {
        data?.forEachIndexed { index, _ ->
            checkedMap[index] = 0
        }
        super.setNewData(data)
    }


    override fun addData(data: SNDetail) {
        // itemCount is read before the append, so with 3 items the new entry is keyed 3; the batch
        // overload likewise keys 2 new items as 3 and 4.
        checkedMap[itemCount] = 0
        super.addData(data)
    }

    override fun addData(newData: MutableCollection<out SNDetail>) {
        newData.forEachIndexed { index, _ ->
            checkedMap[index + itemCount] = 0
        }
        super.addData(newData)
    }

    /**
     * Returns the map itself, so changes callers make show up on the next rebind.
     */
    fun getCheckedMap(): HashMap<Int, Int> {
        return checkedMap
    }
}
