/*
 * Shows a row of product labels in which the item at selectedPosition displays its selected frame
 * and every other item its normal frame. Both frames carry the same text.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.pos.R

class BarBottomProductAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.helper_pos_item_bar_bottom_produuct) {

    /**
     * Only read while binding, so a caller changing it must refresh the adapter before rows
     * update. It starts at 0, so the first item is selected.
     */
    var selectedPosition = 0;

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvNormal, item)
        helper.setText(R.id.tvSelect, item)


        // The setGone flag means visible, so the selected row hides flNormal and shows flSelect.
        if (helper.adapterPosition == selectedPosition) {
            helper.setGone(R.id.flNormal, false)
            helper.setGone(R.id.flSelect, true)
        } else {
            helper.setGone(R.id.flNormal, true)
            helper.setGone(R.id.flSelect, false)
        }

    }
}
