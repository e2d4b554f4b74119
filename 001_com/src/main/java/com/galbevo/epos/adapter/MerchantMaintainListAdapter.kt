/*
 * Fills one row of the merchant maintenance list from a MerchantMaintainListBean. It sets the
 * name, status text and creation time, colors the status, and shows the remark and policy name
 * views only when they hold text. The calls are chained on the holder, and each `?.apply` block
 * returns that same holder, so the next call in the chain still reaches it. A null item throws at
 * the first `!!`.
 */
package com.galbevo.epos.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.epos.R
import com.galbevo.epos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.epos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, item: MerchantMaintainListBean?) {
        helper?.setText(R.id.tv_mer_name, item!!.merName)
                ?.setText(R.id.tv_status, item!!.activeStatusMsg)?.apply {
                    // Status 0 gets a fixed hex color; every other status value uses the nav_blue
                    // color resource.
                    if (item!!.activeStatus == 0) {
                        setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
                    } else {
                        setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
                    }
                }
                ?.setText(R.id.tv_time, item!!.createDate)?.apply {
                    // With setGone, true makes the view visible and false hides it as GONE, so an
                    // empty or null remark takes up no space in the row.
                    if (!TextUtils.isEmpty(item!!.merRemark)) {
                        setGone(R.id.tv_remark, true)
                                .setText(R.id.tv_remark, item.merRemark)
                    } else {
                        setGone(R.id.tv_remark, false)
                    }
                }
                ?.apply {
                    val policyName = item!!.policyName
                    // The policy name view is shown only for a non-null, non-empty name.
                    if (policyName.isNullOrEmpty()) {
                        setGone(R.id.tvPolicyName, false)
                    } else {
                        setGone(R.id.tvPolicyName, true)
                        setText(R.id.tvPolicyName, item.policyName)
                    }
                }
    }
}
