/*
 * Animates a card stack during a swipe and, once the top card is swiped away, moves its item to
 * the end of the data so the cards cycle. onChildDraw eases each card toward the pose of the card
 * above it; onSwiped's full refresh then lets SwipeCardLayoutManager set the resting poses again.
 */
package com.galbevo.commonbusiness.widget.swipeCard

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.math.sqrt

class SwipeCardCallback(adapter: BaseQuickAdapter<*, BaseViewHolder>, rv: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    var adapter: BaseQuickAdapter<Any, BaseViewHolder> = adapter as BaseQuickAdapter<Any, BaseViewHolder>

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemCount = recyclerView.childCount
        val widthBoundary = (recyclerView.width * 0.5f)
        // Progress is the drag distance over half the width, capped at 1: dX 300 and dY 400 on a
        // 1000px-wide list give 500/500 = 1.
        var ration = sqrt((dX * dX + dY * dY).toDouble()) / widthBoundary
        ration = if (ration > 1) 1.0 else ration

        for (i in 0 until itemCount) {
            val child = recyclerView.getChildAt(i)
            // Children are added back to front, so cur equals the child's adapter position and the
            // top card has 0.
            var cur = itemCount - i - 1
            if (cur < 0) continue

            child.translationY =
                (SwipeCardConfig.offsetY * cur - SwipeCardConfig.offsetY * ration).toFloat()


            // At ration 1 a card takes the scale of the one above it: with step 0.05, cur 2 goes
            // from 0.90 to 0.95.
            var scleX = 1 - cur * SwipeCardConfig.scaleStep + SwipeCardConfig.scaleStep * ration
            var scleY = 1 - cur * SwipeCardConfig.scaleStep + SwipeCardConfig.scaleStep * ration
            scleX = if (scleX > 1) 1.0 else scleX
            scleY = if (scleY > 1) 1.0 else scleY
            child.scaleX = scleX.toFloat()
            child.scaleY = scleY.toFloat()
        }
        // Runs after the loop so the dragged view is moved by dX, dY, replacing the translation
        // the loop gave it.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The swiped top card goes to the end of the list
        val remove = adapter.data.removeAt(0)
        adapter.data.add(remove)
        adapter.notifyDataSetChanged()
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.5f
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView, animationType: Int,
        animateDx: Float, animateDy: Float
    ): Long {
        return 100
    }
}
