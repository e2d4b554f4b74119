/*
 * Binds each HelperMachineDetail to a row that shows only its serial number after a label ending
 * in a full-width colon.
 */
package com.galbevo.helper.machine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.HelperMachineDetail

class TransferTwoStepAdapter : BaseQuickAdapter<HelperMachineDetail, BaseViewHolder>(R.layout.helper_machine_item_transfer_two_step) {

    override fun convert(helper: BaseViewHolder, item: HelperMachineDetail) {
        helper.setText(R.id.tvSn, "SN：" + item.snNo)
    }
}
