/*
 * Binds one machine per row in a full machine list. The product icon and name are looked up from
 * productType, then the SN, machine type, sender name and operate date are shown, and each
 * optional badge appears only when its text is present.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.pos.ProductRegistry

class AllMachineAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_all) {

    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setImageResource(R.id.ivProduct, ProductRegistry.select(item.productType).getIconRes())

        helper.setText(R.id.tvSn, "SN: ${item.snNo}")
        helper.setText(R.id.tvProductName, EarningTypes.earningNames[item.productType])
        helper.setText(R.id.tvMachineType, item.machineTypeMsg)
        helper.setText(R.id.tvTransferName, "来自: ${item.transferBuddyName}")
        helper.setText(R.id.tvTime, "${item.operateDate}")

        // The type sign shows only for productType 20 with machineLabel 2; both branches set it,
        // so a recycled row never keeps the previous item's state.
        if (item.productType == 20 && item.machineLabel == 2) {
            helper.setGone(R.id.flTypeSign, true)
        } else {
            helper.setGone(R.id.flTypeSign, false)
        }

        // All three badges are hidden first, and each is shown again only when its text is
        // non-empty; for example, a null policyName leaves tvDepositStatusMsg gone.
        helper.setGone(R.id.tvDepositStatusMsg, false)
        helper.setGone(R.id.tvProductFlagMsg, false)
        helper.setGone(R.id.tvZeroMachineFlag, false)

        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.tvDepositStatusMsg, true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        }
        if (!item.snFlagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvZeroMachineFlag, true)
            helper.setText(R.id.tvZeroMachineFlag, item.snFlagMsg)
        }
        if (!item.productFlagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvProductFlagMsg, true)
            helper.setText(R.id.tvProductFlagMsg, item.productFlagMsg)
        }

    }
}
