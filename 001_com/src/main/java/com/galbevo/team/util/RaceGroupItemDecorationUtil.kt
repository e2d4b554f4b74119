/*
 * Gives even adapter positions a right gap and every item a bottom gap, then paints a bitmap in
 * each even item's right gap on top of the children; onDrawOver reads the gap width back from the
 * layout manager so the bitmap is centred on whatever width was reserved.
 */
package com.galbevo.team.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.team.R

class RaceGroupItemDecorationUtil : RecyclerView.ItemDecoration() {

    private var paint: Paint? = null
    /**
     * Lateinit, so it must be assigned before the first onDrawOver, or reading it throws.
     */
    private lateinit var bitmap: Bitmap

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view no longer bound to the adapter reports position -1, and -1 % 2 is -1, so it gets
        // no right gap.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = view.resources.getDimension(R.dimen.dp_11).toInt()
        }
        outRect.bottom = view.resources.getDimension(R.dimen.dp_10).toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val layoutManager = parent.layoutManager

        // Draws the bitmap centred in the right-hand gap of every child at an even adapter position
        parent.apply {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    val decorationWidth = layoutManager?.getRightDecorationWidth(this) ?: 0
                    if (parent.getChildAdapterPosition(this) % 2 == 0) {
                        // Integer maths: right 300, gap 30 and bitmap width 20 give x = 300 + 15 -
                        // 10 = 305; y sits dp_12 below the child's top.
                        c.drawBitmap(bitmap, (right + decorationWidth / 2 - bitmap.width / 2).toFloat(),
                                (top + parent.resources.getDimension(R.dimen.dp_12)), paint)
                    }
                }
            }
        }
    }
}
