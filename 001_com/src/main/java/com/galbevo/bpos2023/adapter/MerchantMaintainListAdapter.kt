/*
 * Binds one merchant row per MerchantMaintainListBean: the name, the status text with its colour
 * picked by activeStatus, and the creation date. The remark and policy-name views are shown only
 * when their fields have text.
 */
package com.galbevo.bpos2023.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos2023.R
import com.galbevo.bpos2023.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.bpos2023_item_merchant_maintain_list) {

    /**
     * Expects a non-null bean (it is dereferenced with !!), and returns without binding when the
     * holder is null.
     */
    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        if (holder == null) return
        holder.setText(R.id.tv_mer_name, bean!!.merName)

        holder.setText(R.id.tv_status, bean.activeStatusMsg)
        // Status 0 gets a fixed literal colour; every other value, including unknown codes, gets
        // the app's nav_blue resource colour.
        if (bean.activeStatus == 0) {
            holder.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
        } else {
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
        }

        holder.setText(R.id.tv_time, bean.createDate)

        // Visibility follows whether the field has text, so a recycled row that had a remark hides
        // it when the next bean's remark is null or empty.
        if (bean.merRemark.isNullOrEmpty()) {
            holder.setGone(R.id.tv_remark, false)
        } else {
            holder.setGone(R.id.tv_remark, true)
            holder.setText(R.id.tv_remark, bean.merRemark)
        }


        if (bean.policyName.isNullOrEmpty()) {
            holder.setGone(R.id.tvPolicyName, false)
        } else {
            holder.setGone(R.id.tvPolicyName, true)
            holder.setText(R.id.tvPolicyName, bean.policyName)
        }

    }
}
