/*
 * Binds each DivideOrderBean into a row, showing the apply time, store name and count, and
 * registering the detail area and cancel button as child clicks. orderStatus selects the row's
 * state: 0 shows the cancel button, 2 may show the fail reason, and 1 and 3 hide both. Every
 * branch sets the status text, its colour and both visibilities, so a reused row never keeps the
 * previous item's state.
 */
package com.galbevo.machine.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.machine.R
import com.galbevo.machine.entity.DivideOrderBean

class DivideDetailAdapter : HcBaseQuickAdapter<DivideOrderBean, BaseViewHolder>(R.layout.machine_rv_divide_detail_item) {

    override fun convert(helper: BaseViewHolder, item: DivideOrderBean) {
        // Each setText and addOnClickListener returns the same holder, so the chain ends by
        // fetching the cancel TextView.
        var tvCancel = helper.addOnClickListener(R.id.llSnDetail).addOnClickListener(R.id.tvCancel)
                .setText(R.id.tvApplyTime, item.createDate.toString())
                .setText(R.id.tvStoreName, item.storeName.toString())
                .setText(R.id.tvMachineNum, item.orderNum.toString())
                .getView<TextView>(R.id.tvCancel)
        var tvStatus = helper.getView<TextView>(R.id.tvStatus)
        var tvFailReason = helper.getView<TextView>(R.id.tvFailReason)

        when (item.orderStatus) {
            0 -> {
                //审核中
                tvCancel.visibility = View.VISIBLE
                tvStatus.text = "审核中"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                tvFailReason.visibility = View.GONE
            }
            1 -> {
                //已通过
                tvCancel.visibility = View.GONE
                tvStatus.text = "已通过"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF00B176))
                tvFailReason.visibility = View.GONE
            }
            2 -> {
                //拒绝
                tvCancel.visibility = View.GONE
                tvStatus.text = "未通过"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF574D))
                // Null and empty remarks both hide the reason, but a remark made only of spaces
                // still counts as present and is shown.
                val isEmpty = item.auditRemark.isNullOrEmpty()
                if (isEmpty) {
                    tvFailReason.visibility = View.GONE
                } else {
                    tvFailReason.visibility = View.VISIBLE
                    tvFailReason.text = item.auditRemark.toString()
                }
            }
            3 -> {
                //取消
                tvCancel.visibility = View.GONE
                tvStatus.text = "已取消"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFCCCCCC))
                tvFailReason.visibility = View.GONE
            }
            else -> {
                // Any other status, for example 4 or -1, gets the under-review text and colour but
                // no cancel button.
                tvCancel.visibility = View.GONE
                tvStatus.text = "审核中"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                tvFailReason.visibility = View.GONE
            }
        }


    }


}
