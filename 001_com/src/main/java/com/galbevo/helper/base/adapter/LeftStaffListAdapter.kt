/*
 * Lists staff names in a side column. The row at selectedPosition gets blue text and a changed
 * v_line visibility, and other rows get light text.
 */
package com.galbevo.helper.base.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.base.R
import com.galbevo.helper.base.entity.Staff
import com.galbevo.commonbusiness.R as BusinessR

class LeftStaffListAdapter : BaseQuickAdapter<Staff, BaseViewHolder>(R.layout.business_pos_item_left_partner) {

    /**
     * Starts at 0 and, unlike BaseStaffSelectAdapter, is not reset when the data is replaced. Rows
     * restyle only when they are rebound.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: Staff) {
        val adapterPosition = helper.adapterPosition
        if (selectedPosition == adapterPosition) {
            helper.setTextColor(BusinessR.id.tv_name, ContextCompat.getColor(mContext, BusinessR.color.nav_blue))
            helper.setGone(BusinessR.id.v_line, true)
        } else {
            helper.setTextColor(BusinessR.id.tv_name, ContextCompat.getColor(mContext, BusinessR.color.custom_light_txt_color))
            helper.setGone(BusinessR.id.v_line, false)
        }
        helper.setText(BusinessR.id.tv_name, item.empName)
    }
}
