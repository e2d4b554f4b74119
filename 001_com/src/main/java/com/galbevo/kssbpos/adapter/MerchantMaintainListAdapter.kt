/*
 * Fills one row of the item layout for each merchant maintenance list entry. Name, status text,
 * creation date and merchant type are copied in as they are. The status colour depends on
 * activeStatus, and the remark and policy name views appear only when they hold text.
 */
package com.galbevo.kssbpos.adapter

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.kssbpos.R
import com.galbevo.kssbpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.kssbpos_item_merchant_maintain_list) {
    override fun convert(helper: BaseViewHolder?, item: MerchantMaintainListBean?) {
        helper?.apply {
            item!!.let {
                setText(R.id.tv_mer_name, it.merName)//商户名称
                setText(R.id.tv_status, it.activeStatusMsg)
                // An activeStatus of 0 gets a fixed hex colour; every other value uses the
                // nav_blue colour resource from the adapter's context.
                if (it.activeStatus == 0) {
                    setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
                } else {
                    setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
                }
                setText(R.id.tv_time, it.createDate)
                setText(R.id.tv_type, it.merchantTypeMsg)//商户类型
                //显示备注
                if (!TextUtils.isEmpty(it.merRemark)) {
                    // In this adapter library, setGone shows the view when its flag is true and
                    // hides it when the flag is false. A null or empty remark therefore hides the
                    // remark view.
                    setGone(R.id.tv_remark, true)
                    setText(R.id.tv_remark, it.merRemark)
                } else {
                    setGone(R.id.tv_remark, false)
                }
                if (it.policyName.isNullOrEmpty()) {
                    setGone(R.id.tvPolicyName, false)
                } else {
                    setGone(R.id.tvPolicyName, true)
                    setText(R.id.tvPolicyName, it.policyName)
                }
            }

        }
    }
}
