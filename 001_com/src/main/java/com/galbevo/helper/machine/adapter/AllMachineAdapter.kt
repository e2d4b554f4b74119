/*
 * Binds machine rows showing the product icon and name from the EarningTypes maps keyed by
 * productType, the SN, the operation date and a role-dependent transfer line. Three optional
 * labels (policy, product flag, rate) are shown only when their text is non-empty.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class AllMachineAdapter(var role: Role) : BaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(R.layout.helper_machine_item_all) {

    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        // The !! throws when productType has no entry in the icon map. A missing name only yields
        // null text.
        helper.setImageResource(R.id.ivProduct, EarningTypes.getEarningIcons()[item.productType]!!)
        helper.setText(R.id.tvSn, "SN: ${item.snNo}")
        helper.setText(R.id.tvProductName, EarningTypes.getEarningNames()[item.productType])
        helper.setText(R.id.tvTime, item.operateDate)

        // For a role other than Staff or Leader, the transfer text is not set.
        when (role) {
            Role.Staff -> {
                helper.setText(R.id.tvTransferName, "来自: ${item.fromUserName} ${item.fromUserNo}")
            }
            Role.Leader -> {
                helper.setText(R.id.tvTransferName, "下发至:${item.toUserName} ${item.toUserNo}")
            }
            else -> { }
        }

        // Here setGone(id, true) shows the view and false hides it. Each label is explicitly
        // hidden when empty, so a recycled row does not keep the label of another item.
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
