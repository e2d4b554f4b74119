/*
 * Binds merchant maintenance rows with name, status, creation date, and an optional remark and
 * policy name.
 */
package com.galbevo.jinlicard.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.jinli_item_merchant_maintain_list) {


    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.run {
            // bean!! throws if the library passes a null item, so every bound row needs a non-null
            // bean.
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // activeStatus 0 shows the status text in the fixed color #FF574D, and any other value
            // uses the nav_blue resource.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }

            setText(R.id.tv_time, bean.createDate)
            if (!TextUtils.isEmpty(bean.merRemark)) {
                // setGone with true makes the view visible, and false hides it without keeping its
                // space, so an empty remark or policy name collapses its line.
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
            if (!bean.policyName.isNullOrEmpty()) {
                setGone(R.id.tvPolicyName, true)
                setText(R.id.tvPolicyName, bean.policyName)
            } else {
                setGone(R.id.tvPolicyName, false)
            }
        }
    }
}
