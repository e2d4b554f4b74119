/*
 * Binds each HelperMachineDetail into a row of the unbind list. The row shows the serial number
 * and a copy button whose clicks go to the adapter's child-click listener. It also shows up to
 * three tag labels, each only when its text is present.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class MachineSnUnbindNoSelectedAdapter : HcBaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(R.layout.helper_machine_item_unbind_no_selected) {

    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        helper.setText(R.id.tvSn, "SN:" + item.snNo)
        helper.addOnClickListener(R.id.ivCopy)
        // setGone(id, true) shows the view and setGone(id, false) removes it from the layout. Both
        // branches set visibility because recycled rows would otherwise keep the previous item's
        // visibility, and the same pattern repeats for the rate and product-flag tags.
        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.tvDepositStatusMsg, true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        } else {
            helper.setGone(R.id.tvDepositStatusMsg, false)
        }
        if (!item.rateName.isNullOrEmpty()) {
            helper.setGone(R.id.tvRateMsg, true)
            helper.setText(R.id.tvRateMsg, item.rateName)
        } else {
            helper.setGone(R.id.tvRateMsg, false)
        }
        if (!item.productFlagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvProductFlagMsg, true)
            helper.setText(R.id.tvProductFlagMsg, item.productFlagMsg)
        } else {
            helper.setGone(R.id.tvProductFlagMsg, false)
        }
    }
}
