/*
 * Renders after-sale application rows with the apply date, SN number, operation description and a
 * status label. orderStatus decides the label's text and color and whether the reason block is
 * shown. Taps on the copy button and on the whole container are reported through the adapter's
 * child-click listener, and the screen decides what each tap does.
 */
package com.galbevo.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.pos.R
import com.galbevo.pos.entity.NewAfterSaleBean

class NewAfterSaleAdapter : HcBaseQuickAdapter<NewAfterSaleBean, BaseViewHolder>(R.layout.pos_rv_new_after_sale_item) {
    override fun convert(helper: BaseViewHolder, item: NewAfterSaleBean) {
        helper
                .setText(R.id.tvApplyTime, "申请日期：${item.applyDate}")
                .setText(R.id.tvSn, "${item.marSnNo}")
                .setText(R.id.tvReason, "${item.operateDesc}")

        // Only status 2 (rejected) shows the reason block. Status 1 is "completed" in the mid text
        // color, and status 0 and any other value get the same blue "processing" label.
        when (item.orderStatus) {
            0 -> {
                helper.setGone(R.id.llReason, false)
                helper.setText(R.id.tvState, "处理中")
                helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.common_blue))
            }
            1 -> {
                helper.setGone(R.id.llReason, false)
                helper.setText(R.id.tvState, "已完成")
                helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))
            }
            2 -> {
                helper.setGone(R.id.llReason, true)
                helper.setText(R.id.tvState, "已驳回")
                helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
            }
            else -> {
                helper.setGone(R.id.llReason, false)
                helper.setText(R.id.tvState, "处理中")
                helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.common_blue))
            }
        }
        // Both child-click ids are registered on every bind, because holders are reused across
        // rows.
        helper.addOnClickListener(R.id.tvCopy)
        helper.addOnClickListener(R.id.container)

    }

}
