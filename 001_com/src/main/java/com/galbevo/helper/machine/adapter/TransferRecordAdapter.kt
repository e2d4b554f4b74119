/*
 * Shows one MachineBackRecord per row. Each row has the product name and icon looked up by
 * productType, the serial number, the operation time, and the transfer employee's name and number.
 * It also has optional policy, product-flag and rate tags.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.MachineBackRecord

class TransferRecordAdapter : BaseQuickAdapter<MachineBackRecord, BaseViewHolder>(R.layout.helper_machine_item_transfer_record) {

    override fun convert(helper: BaseViewHolder, item: MachineBackRecord) {
        // The name and icon come from EarningTypes lookups indexed by productType. A type with no
        // icon entry makes the !! throw a NullPointerException while binding.
        helper.setText(R.id.tvProductName, EarningTypes.getEarningNames()[item.productType])
        helper.setImageResource(R.id.ivProduct, EarningTypes.getEarningIcons()[item.productType]!!)
        helper.setText(R.id.tvSn, "SN号: ${item.snNo}")
        // operateDate is shown through toString, with no formatting applied here.
        helper.setText(R.id.tvTime, item.operateDate.toString())
        helper.setText(R.id.tvStoreName, "自回拨: ${item.transferEmpName} ${item.transferEmpNo}")

        helper.setGone(R.id.tvDepositStatusMsg, false)
        helper.setGone(R.id.tvProductFlagMsg, false)

        // Each tag is shown (setGone true) only for non-empty text and hidden otherwise, so
        // recycled rows never keep a previous record's tag.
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
