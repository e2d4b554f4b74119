/*
 * Renders strings as selectable rows, highlighting the row whose adapter position equals
 * selectedPosition with nav_blue text on a translucent blue rounded background, and giving every
 * other row light text on common_bg. Changing selectedPosition has no visible effect until the
 * caller refreshes the adapter so convert runs again.
 */
package com.galbevo.commonbusiness.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbusiness.R

class CommonSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.business_popup_item_select) {

    /**
     * -1 matches no adapter position, so no row is highlighted until a caller sets it.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvContent, item)
        var container = helper.getView<HcRelativeLayout>(R.id.rlContainer)
        // Both branches set colour and radius and call refreshBackground, because a recycled row
        // would otherwise keep the styling of the row it showed before.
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
