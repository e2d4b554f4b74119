/*
 * Binds each MachineDetailBean to a transfer data row with its serial, owner line, status text and
 * colour, and up to three optional tags. convert first hides every tag and the llLabel container.
 * It then shows the container and each tag whose source string is non-empty, so llLabel stays
 * hidden only when all three are empty. A tap on the copy icon is passed to the adapter's
 * child-click listener.
 */
package com.galbevo.machine.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.entity.MachineDetailBean

class TransferDataAdapter : HcBaseQuickAdapter<MachineDetailBean, BaseViewHolder>(R.layout.machine_rv_transfer_data_item) {
    override fun convert(helper: BaseViewHolder, item: MachineDetailBean) {
        helper.addOnClickListener(R.id.ivCopy)
        // setGone with false hides the view. Resetting all tags here stops a recycled row from
        // showing tags left from a previous item.
        helper.setGone(R.id.tvDepositStatusMsg,false)
        helper.setGone(R.id.tvRateName,false)
        helper.setGone(R.id.tvZeroMachine,false)
        helper.setGone(R.id.llLabel,false)
        helper.setText(R.id.tvSn, item.snNo.toString())
                .setText(R.id.tvGuishu, "归属合伙人：${item.toBuddyName}")
        val tvMachineState = helper.getView<TextView>(R.id.tvMachineState)
        // An activeStatus of 1 shows activeStatusMsg. Any other value falls back to
        // machineStatusMsg in the light text colour.
        if (item.activeStatus==1){
            tvMachineState.text = item.activeStatusMsg.toString()
            tvMachineState.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
        }else{
            tvMachineState.text = item.machineStatusMsg.toString()
            tvMachineState.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        }
        if (!item.rateName.isNullOrEmpty()){
            helper.setGone(R.id.llLabel,true)
            helper.setGone(R.id.tvRateName,true)
            helper.setText(R.id.tvRateName, item.rateName)
        }

        if (!item.policyName.isNullOrEmpty()){
            helper.setGone(R.id.llLabel,true)
            helper.setGone(R.id.tvDepositStatusMsg,true)
            helper.setText(R.id.tvDepositStatusMsg, item.policyName)
        }

        if (!item.deviceTagMsg.isNullOrEmpty()) {
            helper.setGone(R.id.llLabel, true)
            helper.setGone(R.id.tvZeroMachine, true)
            helper.setText(R.id.tvZeroMachine, item.deviceTagMsg)
        }

    }
}
