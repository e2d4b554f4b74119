/*
 * Binds machine transfer records to rows showing the SN and the operation date. The transfer line
 * depends on role: Staff sees the sender's name and number, and Leader sees the recipient's.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbusiness.entity.Role
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class AllDetailMachineAdapter : HcBaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(0){

    var role: Role? = null

    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        helper.setText(R.id.tvSn, "SN: ${item.snNo}")
        helper.setText(R.id.tvTime, item.operateDate)

        // A null role or any other role leaves tvTransferName untouched, so a recycled row keeps
        // its previous text.
        when (role) {
            Role.Staff -> {
                helper.setText(R.id.tvTransferName, "来自: ${item.fromUserName} ${item.fromUserNo}")
            }
            Role.Leader -> {
                helper.setText(R.id.tvTransferName, "下发至:${item.toUserName} ${item.toUserNo}")
            }
            else -> { }
        }

    }
}
