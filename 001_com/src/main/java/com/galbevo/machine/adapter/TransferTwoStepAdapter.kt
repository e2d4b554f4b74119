/*
 * Shows each machine's serial with a fixed label prefix. The type sign frame is set visible or
 * gone on every bind, so recycled rows never keep a stale state.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class TransferTwoStepAdapter : BaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_item_transfer_two_step) {
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.setText(R.id.tvSn, "SN：${item.snNo}")
        if (item.productType==20 && item.machineLabel==2) {
            helper.setGone(R.id.flTypeSign, true)
        }else{
            helper.setGone(R.id.flTypeSign, false)
        }
    }

}
