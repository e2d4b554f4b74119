/*
 * Works like SeasonAdapter, a one-TextView season list, but is fed by NewSeasonBean and shows its
 * rankSeasonName. markType 1 adds the current-season label, and selectedPosition picks the
 * highlighted row.
 */
package com.galbevo.team.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.team.R
import com.galbevo.team.entity.NewSeasonBean

class SeasonAdapter2 : BaseQuickAdapter<NewSeasonBean, BaseViewHolder>(R.layout.team_item_season2) {
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it and rebinds the
     * affected rows.
     */
    var selectedPosition: Int = 0

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: NewSeasonBean) {
        val tv = helper.itemView as TextView
        if (1 == item.markType) {
            tv.text = item.rankSeasonName + "(当前赛季)"
        } else {
            tv.text = item.rankSeasonName.toString()
        }

        // Both colours are set in each branch so a recycled row never keeps the highlight of its
        // previous position.
        if (selectedPosition == helper.adapterPosition) {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.team_select_text))
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        }
    }
}
