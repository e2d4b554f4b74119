/*
 * Binds each merchant entry's name, status text, creation date and optional remark into a list
 * row, colouring the status by its code.
 */
package com.galbevo.cpos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.cpos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, item: MerchantMaintainListBean?) {
        if (helper == null) return
        // The item is taken as non-null; a null item throws.
        helper.setText(R.id.tv_mer_name,item!!.merName)
        helper.setText(R.id.tv_status,item.activeStatusMsg)
        // Status 0 gets the fixed hex colour; any other value gets nav_blue.
        if (item.activeStatus==0){
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
        }else{
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.nav_blue))
        }
        helper.setText(R.id.tv_time,item.createDate)

        // setGone(id, false) hides the view, so an empty or null remark hides the remark line
        // instead of showing blank text.
        if (TextUtils.isEmpty(item.merRemark)){
            helper.setGone(R.id.tv_remark,false)
        }else{
            helper.setGone(R.id.tv_remark,true)
            helper.setText(R.id.tv_remark,item.merRemark)
        }
    }
}
