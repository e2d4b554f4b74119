/*
 * Binds one merchant record per list row: name, status message, creation date and an optional
 * remark. The status text is colored by activeStatus, and the remark view is shown only when
 * merRemark is non-empty.
 */
package com.galbevo.spos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.spos.R
import com.galbevo.spos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.spos_item_merchant_maintain_list) {


    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.apply {
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // Both branches set a color because rows are recycled, so a row reused from one with
            // another status must not keep the old color; 0 gets a fixed hex color and any other
            // value gets nav_blue.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
        }
    }

}
