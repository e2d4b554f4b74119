/*
 * Lists SendSnBean entries as plain rows, each showing its serial number after an "SN:" prefix,
 * with no click handling of its own.
 */
package com.galbevo.warehouse.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SendSnBean

class SupplySendSnAdapter :
    HcBaseQuickAdapter<SendSnBean, BaseViewHolder>(R.layout.warehouse_rv_supply_send_sn_item) {
    override fun convert(helper: BaseViewHolder, item: SendSnBean) {
        helper.setText(R.id.tvSn, "SN:${item.snNo}")
    }
}
