/*
 * Lists cycle SN items with a checkbox. The check state lives in checkedMap, keyed by adapter
 * position rather than by item.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mall.R
import com.galbevo.mall.entity.CycleSn

class CyclesnAdapter : BaseQuickAdapter<CycleSn, BaseViewHolder>(R.layout.mall_item_cyclesn) {

    //选中的商品
    val checkedMap = HashMap<Int, Int>()

    override fun convert(helper: BaseViewHolder, item: CycleSn) {
        helper.setText(R.id.tvSn, "SN号:${item.cycleSn}")
        helper.setText(R.id.tvType, item.productName)
        //选中判断
        if (checkedMap[helper.adapterPosition] == 0) {
            helper.setChecked(R.id.cbCheck, false)
        } else {
            helper.setChecked(R.id.cbCheck, true)
        }
    }

    override fun setNewData(data: MutableList<CycleSn>?) {
        // Every new index is marked 0 before super.setNewData binds the rows, so a fresh list
        // starts all unchecked. Null data leaves the map unchanged.
        data?.forEachIndexed { index, bean ->
            checkedMap.put(index, 0)
        }
        super.setNewData(data)
    }

}
