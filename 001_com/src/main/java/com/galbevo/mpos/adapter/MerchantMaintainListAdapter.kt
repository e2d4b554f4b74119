/*
 * Binds one merchant maintenance record per row: name, status text, creation date and an optional
 * remark.
 */
package com.galbevo.mpos.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.mpos_item_merchant_maintain_list) {

    public override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        if (holder == null) return
        bean!!
        holder.setText(R.id.tv_mer_name, bean.merName)
        holder.setText(R.id.tv_status, bean.activeStatusMsg)

        // Only activeStatus 0 gets the fixed literal colour; every other value, including
        // unexpected ones, gets the nav_blue resource.
        if (bean.activeStatus == 0) holder.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
        else holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))

        holder.setText(R.id.tv_time, bean.createDate)

        // setGone(true) shows the view, and both branches set visibility, so a recycled row never
        // keeps an earlier row's remark visible.
        if (!TextUtils.isEmpty(bean.merRemark)) {
            holder.setGone(R.id.tv_remark, true)
            holder.setText(R.id.tv_remark, bean.merRemark)
        } else holder.setGone(R.id.tv_remark, false)

    }
}
