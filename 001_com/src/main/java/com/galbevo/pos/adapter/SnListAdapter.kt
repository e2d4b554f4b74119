/*
 * Binds a device serial-number row: the serial, its type label and a copy button registered as a
 * child click. When displayMode is 75, the label gets a text color and a fill color chosen by
 * snType. In other modes, the label keeps whatever visibility and colors the layout or an earlier
 * bind left on the recycled view.
 */
package com.galbevo.pos.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.pos.R
import com.galbevo.pos.entity.TagSnBean

/**
 * displayMode is a public var, so it can change after creation; rows already bound keep their old
 * styling until they are rebound.
 */
class SnListAdapter(var displayMode: Int) : BaseQuickAdapter<TagSnBean, BaseViewHolder>(R.layout.pos_rv_merchant_detail_sn_item) {
    override fun convert(helper: BaseViewHolder, item: TagSnBean) {
        helper.setText(R.id.tvSn, item.merSn)
        // setText returns the same holder, so the tag view is fetched in the same chain right
        // after its text is set.
        val hcTextView = helper.setText(R.id.tvTag, item.snTypeDesc.toString()).getView<HcTextView>(R.id.tvTag)
        // the sn type tag is only styled in display mode 75
        if (displayMode == 75) {
            // Each known snType from 1 to 4 gets a solid text color and a translucent fill of the
            // same hue, and every branch calls refreshBackground after setSolidColor.
            if (item.snType == 2) {
                hcTextView.visibility = View.VISIBLE
                hcTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
                hcTextView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_blue_alpha))
                hcTextView.refreshBackground()
            } else if (item.snType == 1) {
                hcTextView.visibility = View.VISIBLE
                hcTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                hcTextView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_1AFF9500))
                hcTextView.refreshBackground()
            } else if (item.snType == 3) {
                hcTextView.visibility = View.VISIBLE
                hcTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF574D))
                hcTextView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_1AFF574D))
                hcTextView.refreshBackground()
            } else if (item.snType == 4) {
                hcTextView.visibility = View.VISIBLE
                hcTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF9256D8))
                hcTextView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_1A9256D8))
                hcTextView.refreshBackground()
            } else {
                // Any other snType, including 0 or an unexpected code, hides the tag completely.
                hcTextView.visibility = View.GONE
            }
        }

        //复制
        helper.addOnClickListener(R.id.tvCopySn)
    }
}
