/*
 * Binds each merchant maintenance item to its row. The row shows the name, a status text colored
 * by the status code, the creation date, and a remark line that appears only when the remark is
 * non-empty.
 */
package com.galbevo.ksspos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.ksspos.R
import com.galbevo.ksspos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter :
    BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.ksspos_item_merchant_maintain_list) {
    override fun convert(holder: BaseViewHolder?, bean: MerchantMaintainListBean?) {
        holder?.run {
            // A null item throws NullPointerException here, before any view is changed.
            bean!!
            setText(R.id.tv_mer_name, bean.merName)
            setText(R.id.tv_status, bean.activeStatusMsg)
            if (bean.activeStatus == 0) {
                setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            setText(R.id.tv_time, bean.createDate)
            // TextUtils.isEmpty treats null and "" alike, so either hides the remark row; setGone
            // with true makes the row visible.
            if (!TextUtils.isEmpty(bean.merRemark)) {
                setGone(R.id.tv_remark, true)
                setText(R.id.tv_remark, bean.merRemark)
            } else {
                setGone(R.id.tv_remark, false)
            }
        }
    }
}
