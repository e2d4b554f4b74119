/*
 * Binds one SN change application per row: the apply time, merchant and SN numbers, the stock and
 * requested product types, and a status whose text colour and audit-remark row depend on
 * reviseStatus.
 */
package com.galbevo.machine.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.machine.R
import com.galbevo.machine.entity.AdjustSnDetail

class AdjustSnDetailAdapter : BaseQuickAdapter<AdjustSnDetail, BaseViewHolder>(R.layout.machine_item_adjust_sn_record) {

    override fun convert(helper: BaseViewHolder, item: AdjustSnDetail) {
        helper.setText(R.id.tvApplyTime, item.applyTime)

        // The remark row starts hidden on every bind, so a recycled row from a status 2 item does
        // not keep showing it; only status 2 opens it again.
        helper.setGone(R.id.rlAuditRemark, false)
        when (item.reviseStatus) {
            0 -> helper.setTextColor(R.id.tvReviseStatus, ContextCompat.getColor(mContext, R.color.nav_blue))
            1 -> helper.setTextColor(R.id.tvReviseStatus, ContextCompat.getColor(mContext, R.color.custom_txt_color))
            // Status 2 uses a fixed red-orange colour and also shows the audit remark text.
            2 -> {
                helper.setTextColor(R.id.tvReviseStatus, Color.parseColor("#FF574D"))
                helper.setGone(R.id.rlAuditRemark, true)
                helper.setText(R.id.tvAuditRemark, item.auditRemark)
            }
        }
        helper.setText(R.id.tvReviseStatus, item.reviseStatusMsg)
        helper.setText(R.id.tvMerNo, item.merNo)
        helper.setText(R.id.tvStockMerSnNo, item.stockMerSnNo)
        helper.setText(R.id.tvApplyProductTypeMsg, item.applyProductTypeMsg)
        helper.setText(R.id.tvApplySnNo, item.applySnNo)

        // For productType 20, a fixed combined label replaces the server message, and any other
        // type shows stockProductTypeMsg as sent; the requested type below follows the same rule.
        if (item.stockProductType == 20) {
            helper.setText(R.id.tvStockProductTypeMsg, "快钱大POS/电签POS")
        } else {
            helper.setText(R.id.tvStockProductTypeMsg, item.stockProductTypeMsg)
        }
        if (item.applyProductType == 20) {
            helper.setText(R.id.tvApplyProductTypeMsg, "快钱大POS/电签POS")
        } else {
            helper.setText(R.id.tvApplyProductTypeMsg, item.applyProductTypeMsg)
        }

    }

}
