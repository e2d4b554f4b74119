/*
 * Binds outgoing device transfer records, prefixing the receiving partner with a fixed label, and
 * offers a recall action only while snStatus is 0.
 */
package com.galbevo.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.HandleSnDetail

class HandleMachine2Adapter : BaseQuickAdapter<HandleSnDetail, BaseViewHolder>(R.layout.machine_item_handle_machine2) {

    override fun convert(helper: BaseViewHolder, item: HandleSnDetail) {
        // The status text, recall button and tag badge start hidden, so a recycled row shows only
        // what this item sets below.
        helper.setGone(R.id.tvHasHandleStatus, false)
        helper.setGone(R.id.tvRecall, false)
        helper.setGone(R.id.tvZeroMachineFlag, false)

        helper.setText(R.id.tvTime, item.createDate)
        helper.setText(R.id.tvBuddyInfo, "拨出至：${item.buddyName} ${item.buddyNo}")
        helper.setText(R.id.tvPosTypeMsg, "${item.productName}:")
        helper.setText(R.id.tvPosNum, "${item.deviceNum}")

        if (!item.deviceTagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvZeroMachineFlag, true)
            helper.setText(R.id.tvZeroMachineFlag, item.deviceTagMsg.toString())
        }

        // Any non-zero snStatus shows its message; status 0 instead shows tvRecall and registers
        // it as a child click, which reaches the adapter's item-child click listener.
        if (item.snStatus != 0) {
            helper.setText(R.id.tvHasHandleStatus, item.snStatusMsg)
            helper.setGone(R.id.tvHasHandleStatus, true)
        } else {
            helper.setGone(R.id.tvRecall, true)
            helper.addOnClickListener(R.id.tvRecall)
        }
    }
}
