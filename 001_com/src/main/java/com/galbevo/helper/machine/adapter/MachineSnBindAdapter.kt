/*
 * Binds bound-machine rows showing the SN and a copy button. Policy, product-flag and rate labels
 * are shown only when their text is non-empty.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class MachineSnBindAdapter : HcBaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(R.layout.helper_machine_item_bind) {
    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        helper.setText(R.id.tvSn, "SN:${item.snNo}")
        // Taps on tvCopy go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tvCopy)
        // setGone(id, true) shows the label and false hides it. Each empty label is hidden, so a
        // recycled row does not keep text from another item.
        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.tvDepositStatusMsg, true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        } else {
            helper.setGone(R.id.tvDepositStatusMsg, false)
        }

        if (!item.productFlagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvProductFlagMsg, true)
            helper.setText(R.id.tvProductFlagMsg, item.productFlagMsg)
        } else {
            helper.setGone(R.id.tvProductFlagMsg, false)
        }

        if (!item.rateName.isNullOrEmpty()) {
            helper.setGone(R.id.tvRateMsg, true)
            helper.setText(R.id.tvRateMsg, item.rateName)
        } else {
            helper.setGone(R.id.tvRateMsg, false)
        }
    }
}
