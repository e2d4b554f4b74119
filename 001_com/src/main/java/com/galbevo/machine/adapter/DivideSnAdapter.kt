/*
 * Shows each DivideSnBean's serial number in a row and registers the copy button as a child click,
 * leaving the copy itself to the adapter's listener.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.DivideSnBean

class DivideSnAdapter : BaseQuickAdapter<DivideSnBean, BaseViewHolder>(R.layout.machine_rv_divide_sn_item) {

    override fun convert(helper: BaseViewHolder, item: DivideSnBean) {
        helper.setText(R.id.tvSn, item.snNo.toString()).addOnClickListener(R.id.tvCopy)
    }

}
