/*
 * Same single-choice drawing as the policy list, but for RateInfo rows keyed by selectedPosition.
 * The adapter never changes the selection or notifies the list, so whoever sets selectedPosition
 * must also rebind the old row and the new row.
 */
package com.galbevo.machine.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.machine.R
import com.galbevo.pos.entity.RateInfo

/**
 * Single-choice list of rates; selectedPosition -1 means nothing is selected.
 */
class SelectRateListAdapter : BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.machine_item_select_rate) {

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: RateInfo) {
        helper.setText(R.id.tvName, item.rateName)
        val mView: HcTextView = helper.getView(R.id.tvName)
        // When selectedPosition is -1 no position matches, so every row uses the plain colours.
        if (selectedPosition == helper.adapterPosition) {
            mView.setSolidColor(Color.parseColor("#1A2D8DFF"))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        } else {
            mView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg))
            mView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        }
        mView.refreshBackground()
    }
}
