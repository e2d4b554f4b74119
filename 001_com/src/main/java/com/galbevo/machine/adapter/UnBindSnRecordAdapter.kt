/*
 * Binds an unbind application record: apply time, status text, merchant number, unbound product
 * type, serial and remark. reviseStatus picks the status colour. Only status 2 shows the audit
 * remark block, which is hidden first on every bind so recycled rows do not keep it. Values other
 * than 0, 1 and 2 set no colour.
 */
package com.galbevo.machine.adapter

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.entity.UnbindRecord

class UnBindSnRecordAdapter : HcBaseQuickAdapter<UnbindRecord, BaseViewHolder>(R.layout.machine_item_unbind_record) {
    override fun convert(helper: BaseViewHolder, item: UnbindRecord) {
        helper.setText(R.id.tvApplyTime, item.applyTime)
        helper.setGone(R.id.rlAuditRemark,false)
        when (item.reviseStatus) {
            0 -> {
                helper.setTextColor(R.id.tvReviseStatus, ContextCompat.getColor(mContext, R.color.nav_blue))
            }

            1 -> {
                helper.setTextColor(R.id.tvReviseStatus, ContextCompat.getColor(mContext, R.color.custom_txt_color))
            }

            2 -> {
                // Status 2 uses a fixed hex colour instead of a colour resource, and it is the
                // only branch that fills tvAuditRemark.
                helper.setTextColor(R.id.tvReviseStatus, Color.parseColor("#FF574D"))
                helper.setGone(R.id.rlAuditRemark,true)
                helper.setText(R.id.tvAuditRemark, item.auditRemark)
            }
        }
        helper.setText(R.id.tvReviseStatus,item.reviseStatusMsg)
                .setText(R.id.tvMerNo, item.merNo)
                .setText(R.id.tvUnProductTypeMsg,item.unProductTypeMsg)
                .setText(R.id.tvUnMerSnNo,item.unMerSnNo)
                .setText(R.id.tvUnRemark,item.unRemark)
    }

}
