/*
 * Binds one merchant maintenance row: name, status, creation date, and three optional labels that
 * appear only when their text is present.
 */
package com.galbevo.epos2022.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.epos2022.R
import com.galbevo.epos2022.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.epos2022_item_merchant_maintain_list) {

    /**
     * A null holder leaves the row untouched; every view is then filled from the same bean.
     */
    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        if (null == holder) {
            return
        }
        holder.apply {
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // Status text is the fixed red when activeStatus is 0 and the nav_blue colour resource
            // for any other value, such as 1.
            setTextColor(R.id.tv_status,
                    if (bean.activeStatus == 0) Color.parseColor("#FF574D") else ContextCompat.getColor(mContext, R.color.nav_blue))
            setText(R.id.tv_time, bean.createDate)
            // setGone(id, true) shows the view and setGone(id, false) makes it GONE, so the type,
            // remark and policy labels are hidden whenever their text is null or empty; the three
            // checks are worded differently but behave the same.
            if (bean.merchantTypeMsg.isNullOrEmpty()) {
                setGone(R.id.tvMerchantTypeMsg, false)
            } else {
                setGone(R.id.tvMerchantTypeMsg, true)
                setText(R.id.tvMerchantTypeMsg, bean.merchantTypeMsg)
            }
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }

            if (bean.policyName.isNullOrEmpty().not()) {
                setGone(R.id.tvPolicyName, true)
                setText(R.id.tvPolicyName, bean.policyName)
            } else {
                setGone(R.id.tvPolicyName, false)
            }
        }
    }
}
