/*
 * Binds each merchant-maintenance list row to show the name, the status text, the creation date
 * string and an optional remark, colouring the status text by its numeric active status.
 */
package com.galbevo.ypos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.ypos_item_merchant_maintain_list) {

    public override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        if (holder != null) {
            holder.setText(R.id.tv_mer_name, bean!!.merName)
            holder.setText(R.id.tv_status, bean.activeStatusMsg)
            // Status 0 gets a fixed hex colour; any other value, including unknown codes, falls
            // through to the nav_blue resource colour.
            if (bean.activeStatus == 0){
                holder.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            holder.setText(R.id.tv_time, bean.createDate)
            // TextUtils.isEmpty treats null and empty alike, so the remark view is hidden in both
            // cases; setGone with true makes the view visible.
            if (!TextUtils.isEmpty(bean.merRemark)){
                holder.setGone(R.id.tv_remark, true)
                holder.setText(R.id.tv_remark, bean.merRemark)
            }else{
                holder.setGone(R.id.tv_remark, false)
            }
        }
    }
}
