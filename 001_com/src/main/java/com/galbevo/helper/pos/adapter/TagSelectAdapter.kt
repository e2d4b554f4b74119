/*
 * Renders tags for a FlowLayout and restyles a tag's container when the layout reports it selected
 * or unselected. getView only sets the tag text. onSelected and unSelected each look up
 * rlContainer and tvTag inside the given view, set text color, fill, radius and stroke, and then
 * call refreshBackground.
 */
package com.galbevo.helper.pos.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.widget.FlowLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.TagInfo

class TagSelectAdapter(private val context: Context, datas: MutableList<TagInfo>) :
    FlowLayout.FlowAdapter<TagInfo>(datas) {
    override fun getView(flowItemView: FlowLayout.FlowItemView?, position: Int, info: TagInfo?):View {
        val tagView = View.inflate(context, R.layout.helper_pos_item_tag, null)
        val tvTag = tagView.findViewById<TextView>(R.id.tvTag)

        tvTag.text = info?.tagName
        return tagView
    }

    override fun onSelected(position: Int, view: View?) {
        // Because every call uses ?., a null view, or a view lacking these ids, leaves the tag
        // unchanged.
        val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
        val tvTag = view?.findViewById<TextView>(R.id.tvTag)
        tvTag?.setTextColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        rlContainer?.setSolidColor(Color.parseColor("#192D8DFF"))
        rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
        rlContainer?.setStrokeColor(ContextCompat.getColor(context, R.color.common_nav_blue))
        rlContainer?.setStrokeWidth(context.resources.getDimension(R.dimen.dp_0_5))
        rlContainer?.refreshBackground()
    }

    /**
     * The stroke width set on selection is not reset here; a transparent stroke color hides the
     * border instead, and the radius is 4dp in both states so the shape stays the same.
     */
    override fun unSelected(position: Int, view: View?) {
        val rlContainer = view?.findViewById<HcRelativeLayout>(R.id.rlContainer)
        val tvTag = view?.findViewById<TextView>(R.id.tvTag)
        tvTag?.setTextColor(ContextCompat.getColor(context, R.color.custom_txt_color))
        rlContainer?.setSolidColor(ContextCompat.getColor(context, R.color.common_bg))
        rlContainer?.setRadius(context.resources.getDimension(R.dimen.dp_4))
        rlContainer?.setStrokeColor(Color.TRANSPARENT)
        rlContainer?.refreshBackground()
    }
}
