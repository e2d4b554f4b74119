/*
 * Binds each MerchantMaintainListBean to one merchant row. It fills the name, status, creation
 * date, remark and policy name, colours the status by activeStatus, and hides the remark and
 * policy views when they have no text.
 */
package com.galbevo.fzg.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.fzg.R
import com.galbevo.fzg.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.fzg_item_merchant_maintain_list) {

    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.apply {
            // The bean is force-unwrapped, so a null item throws here, before any view is filled.
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // Only activeStatus 0 gets the fixed red colour; every other value, including unknown
            // ones, uses nav_blue.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)

            // In this adapter library, setGone(id, true) makes the view visible and false makes it
            // GONE, so an empty or null remark hides the row's remark line.
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
            // Same rule as the remark, but checked with isNullOrEmpty on policyName.
            if (bean.policyName.isNullOrEmpty()) {
                setGone(R.id.tvPolicyName, false)
            } else {
                setGone(R.id.tvPolicyName, true)
                setText(R.id.tvPolicyName, bean.policyName)
            }
        }
    }
}
