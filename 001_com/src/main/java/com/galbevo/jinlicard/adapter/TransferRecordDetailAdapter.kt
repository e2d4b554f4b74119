/*
 * Binds each MachineDetailBean to a row that shows its serial number. The text is placed at the
 * start, centre or end of the row according to the row's position modulo 3, so consecutive items
 * cycle through three horizontal slots. The layout rules are rebuilt on every bind, because row
 * views are reused.
 */
package com.galbevo.jinlicard.adapter

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MachineDetailBean

/**
 * @desc 记录 Adapter
 */
class TransferRecordDetailAdapter : HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.jinli_rv_transfer_record_detail_item) {
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        val tvSn = helper.getView<TextView>(R.id.tvSn)
        tvSn.text = item.snNo.toString()
        // Positions 0, 1, 2, 3, 4 give 0, 1, 2, 0, 1, so position 4 is centred. A position of -1
        // gives -1 and falls to the else branch.
        val index = helper.adapterPosition % 3
        val params = tvSn.layoutParams as RelativeLayout.LayoutParams
        // Rules left over from an earlier bind of this view are cleared first. Otherwise an old
        // ALIGN_PARENT_END could stay together with a new ALIGN_PARENT_START.
        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
        params.removeRule(RelativeLayout.CENTER_IN_PARENT)
        params.removeRule(RelativeLayout.CENTER_VERTICAL)
        when(index){
            0 -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_START)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
            }
            1 -> {
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            else -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
            }
        }
        // Assigning the params back makes the view lay out again with the rules just set.
        tvSn.layoutParams = params
    }
}
