/*
 * Shows plain strings as tag chips in a FlowLayout and repaints a chip when it becomes selected or
 * unselected. getView creates the chip and writes the string into tvTag. onSelected and unSelected
 * later restyle that view's tvTag text and rlContainer background. The only state is the Context
 * used for inflating and for resource lookups.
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

class StringTagFlowAdapter(var context: Context, datas: List<String>) : FlowLayout.FlowAdapter<String>(datas) {
    /**
     * Each call inflates a new view with no parent, so item views are never reused. flowItem and
     * position are not read.
     */
    override fun getView(flowItem: FlowLayout.FlowItemView?, position: Int, tag: String): View {
        var rootView = View.inflate(context, R.layout.pos_item_tag, null)
        var tvTag = rootView.findViewById<TextView>(R.id.tvTag)
        tvTag.text = tag
        return rootView
    }

    /**
     * Selected style is blue text, a fixed fill color, a 4dp radius and a 0.5dp blue stroke. Every
     * lookup is a safe call, so a null view changes nothing. refreshBackground runs after all the
     * values are set.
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
     * The stroke color is set to 0, but the stroke width left by an earlier selection is not
     * changed.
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
