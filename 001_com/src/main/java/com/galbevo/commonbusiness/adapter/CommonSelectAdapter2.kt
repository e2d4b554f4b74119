/*
 * Shows a list of strings as rows where only the one at selectedPosition is styled as chosen, with
 * blue text and a tinted rounded background, while the rest use muted text on the common
 * background. The highlight follows selectedPosition only after the adapter is notified and rows
 * are rebound.
 */
package com.galbevo.commonbusiness.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.R

class CommonSelectAdapter2 : BaseQuickAdapter<String, BaseViewHolder>(R.layout.business_popup_item_select) {

    /**
     * Starts at -1, which no row position equals, so the list opens with nothing highlighted.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvContent, item)
        var container = helper.getView<HcRelativeLayout>(R.id.rlContainer)
        // Each branch restyles the whole row and calls refreshBackground, so recycled rows never
        // keep a previous highlight.
        if (selectedPosition == helper.adapterPosition) {
            helper.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext, R.color.nav_blue))
            container.setSolidColor(Color.parseColor("#192D8DFF"))
            container.setRadius(mContext.resources.getDimension(R.dimen.dp_4))
            container.refreshBackground()
        } else {
            helper.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
            container.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg))
            container.setRadius(mContext.resources.getDimension(R.dimen.dp_4))
            container.refreshBackground()
        }
    }

}
