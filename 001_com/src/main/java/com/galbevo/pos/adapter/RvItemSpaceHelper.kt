package com.galbevo.pos.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * spacing is in pixels and is placed only between items, never before the first one.
 */
class RvItemSpaceHelper(     //上下或者左右之间的间隔
        var spacing: Int,
        // 0: spacing above each item after the first, 1: spacing left of each item after the first
        var orientation: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Right and bottom are reset on every call because the same Rect is passed for each child.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 通过getChildAdapterPosition拿到Item在recyclerView中的position，根据position才处理
        outRect.right = 0
        outRect.bottom = 0//清除右侧和底部的偏移量
        if (orientation == 0) {
            outRect.left = 0    //清除左侧偏移量
            // Position 0 keeps no spacing; a child with no adapter position reports -1, which is
            // not 0, so it still gets the spacing.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = spacing
            }
        } else if (orientation == 1) {
            outRect.top = 0
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = spacing
            }
        }
    }
}
