/*
 * Binds NewAfterSaleBean work orders to list rows that show apply time, product name, machine tag,
 * serial number, reason and an approval state. orderStatus chooses the state label, its color, and
 * which of the llDealWith and llReason sections is visible. Clicks on the approve, refuse, copy
 * and container views are registered so the adapter's item-child click listener can handle them.
 */
package com.galbevo.pos.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import com.galbevo.pos.entity.NewAfterSaleBean

class WorkOrderListAdapter : HcBaseQuickAdapter<NewAfterSaleBean, BaseViewHolder>(R.layout.pos_rv_work_order_item) {

    override fun convert(helper: BaseViewHolder, item: NewAfterSaleBean) {
        // productType is used as the key into the earning names, and the result is shown as a
        // string. snType 0 gives 购买机, and any other value gives 赠送机.
        helper.setText(
            R.id.tvApplyTime,
            item.applyDate.toString()
        ).setText(
            R.id.tvProductName,
            EarningTypes.getEarningNames()[item.productType].toString()
        ).setText(
            R.id.tvTag,
            if (item.snType == 0) "购买机" else "赠送机"
        ).setText(
            R.id.tvSn,
            item.marSnNo.toString()
        ).setText(
            R.id.tvReason,
            item.operateDesc.toString()
        )
        // setGone(id, true) shows a view and false hides it. Every branch sets both sections
        // because row views are recycled. For example, status 0 shows llDealWith, status 2 shows
        // llReason, and status 1 hides both.
        when (item.orderStatus) {
            0 -> {
                helper.setText(R.id.tvState, "待审批")
                helper.setTextColor(R.id.tvState, ContextCompat.getColor(mContext, R.color.common_color_FFFF574D))
                helper.setGone(R.id.llDealWith, true)
                helper.setGone(R.id.llReason, false)
            }
            1 -> {
                helper.setText(R.id.tvState, "已审批")
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.custom_mid_txt_color)
                )
                helper.setGone(R.id.llDealWith, false)
                helper.setGone(R.id.llReason, false)
            }
            2 -> {
                helper.setText(R.id.tvState, "已驳回")
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.common_color_FFFF9500)
                )
                helper.setGone(R.id.llDealWith, false)
                helper.setGone(R.id.llReason, true)
            }
            else -> {
                helper.setText(R.id.tvState, "待审批")
                helper.setTextColor(
                    R.id.tvState,
                    ContextCompat.getColor(mContext, R.color.common_color_FFFF574D)
                )
                helper.setGone(R.id.llDealWith, false)
                helper.setGone(R.id.llReason, false)
            }
        }
        // The IDs registered here are what the item-child click listener receives.
        helper.addOnClickListener(R.id.tvApprove)
        helper.addOnClickListener(R.id.tvRefuse)
        helper.addOnClickListener(R.id.tvCopy)
        helper.addOnClickListener(R.id.container)
    }
}
