/*
 * Binds device transfer records with the partner's avatar, name and number; rows with snStatus 0
 * show refuse and agree buttons, and all other rows show the status message.
 */
package com.galbevo.machine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.machine.R
import com.galbevo.machine.entity.HandleSnDetail

class HandleMachineAdapter : BaseQuickAdapter<HandleSnDetail, BaseViewHolder>(R.layout.machine_item_handle_machine) {

    override fun convert(helper: BaseViewHolder, item: HandleSnDetail) {
        // The status text, button row and tag badge are hidden first, so recycled rows carry
        // nothing over from a previous item.
        helper.setGone(R.id.tvHasHandleStatus, false)
        helper.setGone(R.id.llHandleStatusOne, false)
        helper.setGone(R.id.tvZeroMachineFlag, false)

        helper.setText(R.id.tvTime, item.createDate)
        helper.setText(R.id.tvBuddyInfo, "${item.buddyName} ${item.buddyNo}")
        helper.setText(R.id.tvPosTypeMsg, "${item.productName}")
        helper.setText(R.id.tvPosNum, "${item.deviceNum}")
        // The avatar is loaded from buddyUrl into ivHead, and ic_default_head is passed to the
        // loader as well.
        ImageLoader.loadImage(item.buddyUrl, helper.getView<ImageView>(R.id.ivHead), R.drawable.ic_default_head)

        if (!item.deviceTagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.tvZeroMachineFlag, true)
            helper.setText(R.id.tvZeroMachineFlag, item.deviceTagMsg.toString())
        }

        if (item.snStatus != 0) {
            helper.setText(R.id.tvHasHandleStatus, item.snStatusMsg)
            helper.setGone(R.id.tvHasHandleStatus, true)
        } else {
            // Only status 0 rows register tvRefuse and tvAgree as child clicks, so the click
            // listener never receives these ids from rows that are already handled.
            helper.setGone(R.id.llHandleStatusOne, true)
            helper.addOnClickListener(R.id.tvRefuse)
            helper.addOnClickListener(R.id.tvAgree)
        }
    }
}
