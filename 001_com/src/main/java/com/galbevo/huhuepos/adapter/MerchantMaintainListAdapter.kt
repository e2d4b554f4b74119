/*
 * Binds one merchant maintenance record per list row. Each row shows the name, a status text
 * coloured by status code and the creation date. Two optional lines, the remark and the policy
 * name, are shown only when their text is non-empty.
 */
package com.galbevo.huhuepos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.huhuepos.R
import com.galbevo.huhuepos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.huhuepos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        if (helper != null) {
            // bean!! throws if the adapter is handed a null item, while a null helper skips
            // binding entirely.
            helper.setText(R.id.tv_mer_name, bean!!.merName)
                    .setText(R.id.tv_status, bean.activeStatusMsg)
            // Status 0 is drawn in red; every other code, unknown ones included, uses nav_blue.
            when (bean.activeStatus) {
                0 -> helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
                else -> helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            helper.setText(R.id.tv_time, bean.createDate)
            if (!TextUtils.isEmpty(bean.merRemark)) {
                // In this adapter library setGone(id, true) makes the view visible and false sets
                // it GONE. Both branches set the visibility because rows are recycled, and a
                // remark hidden for one merchant would otherwise stay hidden for the next.
                helper.setGone(R.id.tv_remark, true)
                helper.setText(R.id.tv_remark, bean.merRemark)
            } else {
                helper.setGone(R.id.tv_remark, false)
            }
            if (!bean.policyName.isNullOrEmpty()) {
                helper.setGone(R.id.tvPolicyName, true)
               helper.setText(R.id.tvPolicyName, bean.policyName)
            } else {
                helper.setGone(R.id.tvPolicyName, false)
            }
        }
    }
}
