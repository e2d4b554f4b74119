/*
 * Renders each SeasonDetail as a single TextView row. A current-season label is appended when
 * markType is 1, and the row whose adapter position equals selectedPosition is highlighted.
 */
package com.galbevo.team.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.team.R
import com.galbevo.team.entity.SeasonDetail

class SeasonAdapter : BaseQuickAdapter<SeasonDetail, BaseViewHolder>(R.layout.team_item_season) {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted; a caller that
     * changes it must notify the adapter so convert runs again for the old and new rows.
     */
    var selectedPosition: Int = 0

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: SeasonDetail) {
        // The layout's root view must be a TextView, or this cast throws ClassCastException.
        val tv = helper.itemView as TextView
        if (item.markType == 1) {
            tv.text = item.seasonName + "(当前赛季)"
        } else {
            tv.text = item.seasonName.toString()
        }

        if (selectedPosition == helper.adapterPosition) {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.team_select_text))
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        }
    }
}
