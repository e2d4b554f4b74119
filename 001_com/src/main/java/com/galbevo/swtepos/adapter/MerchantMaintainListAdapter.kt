/*
 * Binds one merchant maintenance entry to a list row. The status text is red when activeStatus is
 * 0 and the nav_blue color otherwise. The remark and policy rows appear only when their text is
 * non-empty.
 */
package com.galbevo.swtepos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.swtepos.R
import com.galbevo.swtepos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.swtepos_item_merchant_maintain_list) {
    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.apply {
            // The !! on bean throws if the adapter is handed a null item, so every row needs a
            // bean.
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)
            if (!TextUtils.isEmpty(bean.merRemark)) {
                // In this library's holder, setGone(id, true) makes the view VISIBLE and false
                // makes it GONE, so the flag means "show".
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
