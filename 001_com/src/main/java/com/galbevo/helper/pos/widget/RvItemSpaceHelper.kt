/*
 * Adds fixed spacing before every RecyclerView item except the first, either above it or to its
 * left.
 */
package com.galbevo.helper.pos.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RvItemSpaceHelper(private var spacing: Int, private var orientation: Int) : RecyclerView.ItemDecoration() {


    /**
     * Right and bottom are always 0. For orientation values other than 0 or 1, left and top keep
     * whatever they held.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = 0
        outRect.bottom = 0

        // 0: spacing above every item but the first; 1: spacing left of every item but the first
        if (orientation == 0) {
            outRect.left = 0
            // Example: with spacing 8 and orientation 0, item 0 gets top 0 and item 1 gets top 8.
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = spacing
        } else if (orientation == 1) {
            outRect.top = 0
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.left = spacing
        }
    }
}
