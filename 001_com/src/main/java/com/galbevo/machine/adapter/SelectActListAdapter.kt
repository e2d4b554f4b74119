/*
 * Draws each policy name in an HcTextView. Its fill and text colour show whether the row's adapter
 * position equals checkedPosition. The adapter only reads checkedPosition and never notifies the
 * list itself, so a caller that changes it must also refresh the rows that are affected.
 */
package com.galbevo.machine.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.machine.R
import com.galbevo.machine.entity.PolicyBean

/**
 * Single-choice list of policies; checkedPosition -1 means nothing is checked.
 */
class SelectActListAdapter : BaseQuickAdapter<PolicyBean, BaseViewHolder>(R.layout.machine_item_select_act) {

    var checkedPosition = -1

    override fun convert(helper: BaseViewHolder, item: PolicyBean) {
        helper.setText(R.id.tvName, item.policyName)
        val mView: HcTextView = helper.getView(R.id.tvName)
        // When checkedPosition is -1 no position matches, so every row takes the plain background
        // and text colours.
        if (checkedPosition == helper.adapterPosition) {
            mView.setSolidColor(Color.parseColor("#1A2D8DFF"))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        } else {
            mView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        }
        mView.refreshBackground()
    }
}
