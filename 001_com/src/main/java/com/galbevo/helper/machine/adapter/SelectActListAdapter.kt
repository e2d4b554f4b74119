/*
 * Lists PolicyBean names as selectable chips. Only the row whose adapter position equals
 * selectedPosition gets the tinted fill and blue text, and every other row gets the default
 * background and text color.
 */
package com.galbevo.helper.machine.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.entity.PolicyBean

class SelectActListAdapter : BaseQuickAdapter<PolicyBean, BaseViewHolder>(R.layout.helper_machine_item_select_act) {

    /**
     * Index of the highlighted row, where -1 matches no position so nothing is highlighted. Only
     * convert reads this value, so callers must refresh the rows after changing it.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: PolicyBean) {
        helper.setText(R.id.tvName, item.policyName)
        val mView: HcTextView = helper.getView(R.id.tvName)
        if (selectedPosition == helper.adapterPosition) {
            mView.setSolidColor(Color.parseColor("#1A2D8DFF"))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        } else {
            mView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        }
        mView.refreshBackground()
    }

    override fun setNewData(data: MutableList<PolicyBean>?) {
        super.setNewData(data)
    }
}
