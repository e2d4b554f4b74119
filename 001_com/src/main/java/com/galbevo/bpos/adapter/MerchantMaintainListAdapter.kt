/*
 * Binds one merchant row in a BaseQuickAdapter list. Name, creation date, activation status and
 * type label go into text views. Colors and backgrounds are picked from the numeric status and
 * type codes, and the remark view appears only when there is a remark.
 */
package com.galbevo.bpos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.bpos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, item: MerchantMaintainListBean?) {
        helper?.apply {
            setText(R.id.tv_mer_name, item!!.merName)
            setText(R.id.tv_status, item.activeStatusMsg)
            // Status 0 gets a fixed hex text color. Every other status value uses the nav_blue
            // color resource.
            if (item.activeStatus == 0){
                setTextColor(R.id.tv_status,Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status,ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, item.createDate)
            setText(R.id.tv_type, item.merchantTypeMsg)
            // Type 1 gets the light yellow background. Any other code, including unexpected ones,
            // gets the deep yellow style.
            if (item.merchantType == 1) {
                setTextColor(R.id.tv_type,Color.parseColor("#FFA62E"))
                setBackgroundRes(R.id.tv_type,R.drawable.pos_mer_light_yellow_bg)
            } else {
                setTextColor(R.id.tv_type,Color.parseColor("#FF812E"))
                setBackgroundRes(R.id.tv_type,R.drawable.pos_mer_deep_yellow_bg)
            }
            // In this library's BaseViewHolder, setGone(id, true) makes the view visible and false
            // hides it. So a null or empty remark removes the remark view from the layout.
            if (!TextUtils.isEmpty(item.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, item.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
        }
    }
}
