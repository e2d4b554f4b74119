/*
 * Binds each merchant maintenance row with the name, status text, creation date and an optional
 * remark. It colors the status by its code and shows the remark view only when a remark exists.
 */
package com.galbevo.xpos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.xpos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        helper?.apply {
            setText(R.id.tv_mer_name, bean!!.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            // Status code 0 gets a hard-coded hex color, and every other code uses the nav_blue
            // resource color.
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)
            // setGone(true) makes the view visible. Both branches must set it because recycled
            // rows keep the previous item's visibility.
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            }else{
                setGone(R.id.tv_remark, false)
            }
        }
    }
}
