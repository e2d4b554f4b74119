/*
 * Fills each merchant maintenance row from a MerchantMaintainListBean with the name, status text,
 * creation date and an optional remark and policy name. The status color depends on activeStatus.
 * The remark and policy rows appear only when they have text.
 */
package com.galbevo.epos2023.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.epos2023.R
import com.galbevo.epos2023.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter: BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.epos2023_item_merchant_maintain_list) {
    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.run {
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // activeStatus 0 gets a fixed hex color. Every other value, including unknown codes,
            // gets the theme's nav_blue.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)

            if (!TextUtils.isEmpty(bean.merRemark)) {
                // In this library, setGone(id, true) makes the view visible and false sets it to
                // GONE, so a row with an empty remark collapses.
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
            if (bean.policyName.isNullOrEmpty()){
                setGone(R.id.tvPolicyName, false)
            }else{
                setGone(R.id.tvPolicyName, true)
                setText(R.id.tvPolicyName, bean.policyName)
            }
        }
    }
}
