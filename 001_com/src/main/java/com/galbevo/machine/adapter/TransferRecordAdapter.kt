/*
 * Fills a transfer record row with the product name and icon looked up by productType, the serial,
 * the operate date, the machine type and the destination partner's name and number. The type sign
 * is visible only when productType is 20 and machineLabel is 2.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class TransferRecordAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_transfer_record) {
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tvProductName,EarningTypes.getEarningNames()[item.productType])
                .setImageResource(R.id.ivProduct, EarningTypes.getEarningIcons()[item.productType]!!)
                .setText(R.id.tvSn,"SN号: ${item.snNo}")
                .setText(R.id.tvTime,item.operateDate.toString())
                .setText(R.id.tvMachineType,item.machineTypeMsg)
                .setText(R.id.tvStoreName,"拨出至: ${item.transferBuddyName} ${item.transferBuddyNo}")

        if (item.productType==20 && item.machineLabel==2){
            helper.setGone(R.id.flTypeSign, true)
        }else{
            helper.setGone(R.id.flTypeSign, false)
        }
    }

}
