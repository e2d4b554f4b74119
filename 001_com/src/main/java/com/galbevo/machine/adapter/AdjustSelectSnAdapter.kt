/*
 * Lists SN strings for single selection, showing the check mark only on the row whose adapter
 * position equals selectedPosition.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R

class AdjustSelectSnAdapter : HcBaseQuickAdapter<String, BaseViewHolder>(R.layout.machine_item_adjust_select_sn) {

    /**
     * Adapter position of the checked row, where -1 means none; setNewData resets it after every
     * new list.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: String) {
        if (selectedPosition == helper.adapterPosition) {
            helper.setVisible(R.id.ivCheck, true)
        } else {
            helper.setVisible(R.id.ivCheck, false)
        }
        helper.setText(R.id.tvSn, "SN：$item")
    }

    override fun setNewData(data: MutableList<String>?) {
        super.setNewData(data)
        selectedPosition = -1
    }
}
