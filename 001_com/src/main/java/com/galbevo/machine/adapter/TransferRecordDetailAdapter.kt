/*
 * Fills each detail row with just the serial number and serial type message. If either field is
 * null, toString() puts the text "null" in the view rather than leaving it blank.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class TransferRecordDetailAdapter: HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_transfer_record_detail_item) {
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tvSn,item.snNo.toString())
                .setText(R.id.tvMachineType,item.snTypeMsg.toString())
    }

}
