/*
 * Renders Staff entries as selectable cards that show the name with the employee number and the
 * login name as the phone. convert compares each row's adapter position with selectedPosition and
 * applies one of two style methods. Each style method sets the border color, the check icon's
 * visibility and both text colors, so a recycled view carries no leftover state.
 */
package com.galbevo.helper.machine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.machine.R

class StaffSelectAdapter : HcBaseQuickAdapter<Staff, BaseViewHolder>(R.layout.helper_machine_item_staff_select) {

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: Staff) {
        helper.setText(R.id.tvName, item.empName + " " + item.empNo)
        helper.setText(R.id.tvPhone, "手机号/" + item.loginName)
        if (helper.adapterPosition == selectedPosition) {
            applySelectedStyle(helper)
        } else {
            applyUnselectedStyle(helper)
        }
    }

    fun applyUnselectedStyle(helper: BaseViewHolder) {
        val rlBg = helper.getView<HcRelativeLayout>(R.id.rlBg)
        rlBg.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_line))
        rlBg.refreshBackground()
        helper.setVisible(R.id.ivCheck, false)
        helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.custom_txt_color))
        helper.setTextColor(R.id.tvPhone, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
    }

    fun applySelectedStyle(helper: BaseViewHolder) {
        val rlBg = helper.getView<HcRelativeLayout>(R.id.rlBg)
        rlBg.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        rlBg.refreshBackground()
        helper.setVisible(R.id.ivCheck, true)
        helper.setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.common_nav_blue))
        helper.setTextColor(R.id.tvPhone, ContextCompat.getColor(mContext, R.color.common_nav_blue))
    }

    /**
     * Clears the selection before loading the list, so an index left over from the old data does
     * not highlight whichever staff now sits at that position. For example, selecting row 2 and
     * then loading new data leaves every row unselected.
     */
    override fun setNewData(newData: MutableList<Staff>?) {
        selectedPosition = -1
        super.setNewData(newData)
    }
}
