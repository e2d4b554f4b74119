/*
 * Lists product name strings. The row at selectedPosition shows its selected frame, and every
 * other row shows its normal frame.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R

class BarBottomProductAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.pos_item_bar_bottom_produuct) {

    /**
     * Zero-based. convert reads it only when a row is bound, so after changing it the affected
     * rows must be rebound to redraw.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvNormal, item)
        helper.setText(R.id.tvSelect, item)

        if (helper.adapterPosition == selectedPosition) {
            helper.setGone(R.id.flNormal, false)
            helper.setGone(R.id.flSelect, true)
        } else {
            helper.setGone(R.id.flNormal, true)
            helper.setGone(R.id.flSelect, false)
        }
    }
}
