/*
 * Lays tags out in a FlowLayout and turns the final position into an add button instead of a tag.
 */
package com.galbevo.helper.pos.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.galbevo.commonbase.widget.FlowLayout
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.TagInfo

class TagAddAdapter(private val context: Context, datas: MutableList<TagInfo>) :
    FlowLayout.FlowAdapter<TagInfo>(datas) {

    /**
     * This is the same list instance the caller passed, so its size includes the placeholder and
     * follows any later change the caller makes to that list.
     */
    private val tags: MutableList<TagInfo> = datas

    /**
     * Each construction appends one more blank entry, so building a second adapter on the same
     * list adds a second placeholder.
     */
    init {
        // trailing placeholder entry, shown as the "add" item
        datas.add(TagInfo())
    }
    override fun getView(flowItemView: FlowLayout.FlowItemView?, position: Int, info: TagInfo?):View {
        val tagView = View.inflate(context, R.layout.helper_pos_item_mer_detail_tag, null)
        val tvTag = tagView.findViewById<TextView>(R.id.tvTag)
        val llLastAdd = tagView.findViewById<LinearLayout>(R.id.llLastAdd)
        val flTag = tagView.findViewById<FrameLayout>(R.id.flTag)

        // Only the last index shows llLastAdd and hides the tag frame; with three real tags the
        // size is four, so position 3 becomes the add item.
        if (position != tags.size - 1) {
            tvTag.text = info?.tagName
        }else{
            llLastAdd.visibility = View.VISIBLE
            flTag.visibility = View.GONE
        }

        return tagView
    }
}
