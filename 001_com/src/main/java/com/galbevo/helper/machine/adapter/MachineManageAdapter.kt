/*
 * Binds per-product machine counts (unbound, not activated, activated) with the product icon from
 * EarningTypes. The transfer button is shown only for Leader. Taps on the transfer button and on
 * the three count areas are registered as child clicks, which go to the adapter's item-child click
 * listener.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.MachineNumBean

class MachineManageAdapter(var role: Role) : BaseQuickAdapter<MachineNumBean, BaseViewHolder>(R.layout.helper_machine_detail_type_view) {

    override fun convert(helper: BaseViewHolder, item: MachineNumBean) {
        helper.setText(R.id.tvProductName, item.productName)
                .setText(R.id.tvUnBindNum, item.unboundNum.toString())
                .setText(R.id.tvUnActive, item.unActivieNum.toString())
                .setText(R.id.tvHasActive, item.activieNum.toString())
        // The !! throws when productType has no icon entry.
        helper.setImageResource(R.id.ivProduct, EarningTypes.getEarningIcons()[item.productType]!!)
        // Every role other than Leader hides flTransfer, which is set to GONE.
        if (role == Role.Leader) {
            helper.setGone(R.id.flTransfer, true)
        } else {
            helper.setGone(R.id.flTransfer, false)
        }
        // The listener is registered even when flTransfer is hidden. A view that is gone receives
        // no taps.
        helper.addOnClickListener(R.id.flTransfer)
        helper.addOnClickListener(R.id.rlUnbind)
        helper.addOnClickListener(R.id.rlhasActive)
        helper.addOnClickListener(R.id.rlUnActive)
    }
}
