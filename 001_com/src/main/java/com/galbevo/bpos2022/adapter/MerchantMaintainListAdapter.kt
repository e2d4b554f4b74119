/*
 * Binds one merchant row per item. It fills in the name, the status text and the creation date.
 * Status 0 gets a fixed red colour, and every other status gets nav_blue. The type, remark and
 * policy labels follow one pattern: an empty or null value hides the view as GONE, and any other
 * value shows it and sets the text.
 */
package com.galbevo.bpos2022.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos2022.R
import com.galbevo.bpos2022.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.bpos2022_item_merchant_maintain_list) {

    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.apply {
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // Only 0 is matched here, so every non-zero status falls into the nav_blue branch,
            // which resolves the colour through the adapter's mContext.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)
            val merchantTypeMsg = bean.merchantTypeMsg
            if (merchantTypeMsg.isNullOrEmpty()) {
                // In BaseViewHolder, setGone(id, false) makes the view GONE so it takes no space
                // in the row, and true makes it VISIBLE again; recycled rows need both branches.
                setGone(R.id.tvMerchantTypeMsg, false)
            } else {
                setGone(R.id.tvMerchantTypeMsg, true)
                setText(R.id.tvMerchantTypeMsg, bean.merchantTypeMsg)
            }
            // TextUtils.isEmpty treats null as empty, so a null remark also hides the label.
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
            val policyName = bean.policyName
            if (policyName.isNullOrEmpty()) {
                setGone(R.id.tvPolicyName, false)
            } else {
                setGone(R.id.tvPolicyName, true)
                setText(R.id.tvPolicyName, bean.policyName)
            }
        }

    }
}
