/*
 * Works like a string tag adapter but takes TagInfo items, and each chip shows the item's tagName.
 * getView inflates a new pos_item_tag view per item and writes the name into tvTag. onSelected and
 * unSelected restyle the tvTag text and the rlContainer background of that view. The Context
 * passed in is kept for inflating and for reading colors and dimensions.
 */
package com.galbevo.pos.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.widget.FlowLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.pos.R
import com.galbevo.pos.entity.TagInfo

class TagInfoFlowAdapter(var context: Context, datas: List<TagInfo>) : FlowLayout.FlowAdapter<TagInfo>(datas) {
    /**
     * The item is nullable, so a null TagInfo sets null text, and TextView shows null text as
     * empty. Position and flowItem go unused.
     */
    override fun getView(flowItem: FlowLayout.FlowItemView?, position: Int, info: TagInfo?): View {
        var rootView = View.inflate(context, R.layout.pos_item_tag, null)
        var tvTag = rootView.findViewById<TextView>(R.id.tvTag)
        tvTag.text = info?.tagName
        return rootView
    }

    /**
     * Nothing happens when the view is null, because every call is a safe call. Text and stroke
     * turn blue and a fixed fill, 4dp radius and 0.5dp stroke width are set. refreshBackground is
     * called last, after all values are set.
     */
    override fun onSelected(position: Int, view: View?) {
        var rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
        var tvTag = view?.findViewById<TextView>(R.id.tvTag)
        tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        rlContainer?.setSolidColor(Color.parseColor("#192D8DFF"))
        rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
        rlContainer?.setStrokeColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        rlContainer?.setStrokeWidth(context.resources.getDimension(R.dimen.dp_0_5))
        rlContainer?.refreshBackground()
    }

    /**
     * The text color, common background fill and 4dp radius are reset, and the stroke color goes
     * to 0. The stroke width is not touched.
     */
    override fun unSelected(position: Int, view: View?) {
        var rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
        var tvTag = view?.findViewById<TextView>(R.id.tvTag)
        tvTag?.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        rlContainer?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
        rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
        rlContainer?.setStrokeColor(0)
        rlContainer?.refreshBackground()
    }
}
