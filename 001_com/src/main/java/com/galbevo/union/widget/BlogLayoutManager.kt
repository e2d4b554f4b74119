/*
 * Lays out RecyclerView items in one horizontal row, left to right, each at its measured size with
 * its top at zero, and scrolls that row by hand. onLayoutChildren scraps all views and refills
 * from the first visible position, keeping the current scroll offset. scrollHorizontallyBy asks
 * fillHorizontally how far to move and lets it add views at the edge being revealed, then shifts
 * every child and recycles those that left the screen. scrollToPosition stores a pending position
 * that the next layout pass consumes, and computeScrollVectorForPosition lets LinearSmoothScroller
 * choose a direction for smoothScrollToPosition.
 */
package com.galbevo.union.widget

import android.graphics.PointF
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BlogLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Set only by scrollToPosition and reset to NO_POSITION in onLayoutChildren once used.
     */
    private var pendingPosition = RecyclerView.NO_POSITION

    /**
     * RecyclerView calls scrollHorizontallyBy only for managers that return true here.
     */
    override fun canScrollHorizontally(): Boolean = true

    /**
     * Keeps the first child's position and left edge across relayouts, then shifts the refilled
     * row back by that left edge. A pending position from scrollToPosition overrides the start
     * position once and is then cleared.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        var fillSize = width - paddingRight
        var position = 0
        var childLeft = 0

        if (childCount != 0) {
            position = getPosition(getChildAt(0)!!)
            childLeft = getDecoratedLeft(getChildAt(0)!!)
            // When the first child has scrolled off to the left, childLeft is negative, so
            // subtracting it widens the fill area by the hidden part. Example: a left edge of -150
            // with width 1080 gives a fill size of 1230.
            fillSize -= childLeft
        }

        if (pendingPosition != RecyclerView.NO_POSITION) {
            position = pendingPosition
            pendingPosition = RecyclerView.NO_POSITION
        }

        detachAndScrapAttachedViews(recycler)//将View移入到scrap中

        var layoutLeft = 0
        // Fills until the width minus right padding, plus the part of the first child scrolled off
        // to the left, is used up or the items run out. Example: width 1080, padding 0, left edge
        // 0, children 400 wide gives three views.
        while (fillSize > 0 && position < state.itemCount) {
            val v = recycler.getViewForPosition(position)
            addView(v)
            measureChild(v, 0, 0)
            layoutDecorated(v, layoutLeft, 0, layoutLeft + getDecoratedMeasuredWidth(v), 0 + getDecoratedMeasuredHeight(v))

            layoutLeft += getDecoratedMeasuredWidth(v)
            position++
            fillSize -= getDecoratedMeasuredWidth(v)
        }

        logChildState("onLayoutChildren", recycler)
        offsetChildrenHorizontal(childLeft)
    }

    /**
     * RecyclerView measures itself by running this layout, so a wrap_content RecyclerView takes
     * the size of the laid-out children.
     */
    override fun isAutoMeasureEnabled(): Boolean = true

    /**
     * Returns the distance actually moved. Filling happens before offsetChildrenHorizontal because
     * new views are placed against the edges as they stand before the shift; recycling comes
     * after, so the offscreen tests use the shifted positions.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || dx == 0) {
            return 0
        }
        Log.d("scrollHorizontallyBy", "dx == " + dx)
        val consumed = fillHorizontally(dx, recycler)
        Log.d("scrollHorizontallyBy", "consumed == " + consumed)

        offsetChildrenHorizontal(-consumed)
        recycleOffscreenViews(consumed, recycler)
        return consumed
    }

    /**
     * 根据方向补新的子view
     * @param dx     move distance
     * @param recycler
     * @return       consumed
     */
    private fun fillHorizontally(dx: Int, recycler: RecyclerView.Recycler): Int {
        var availableSpace = Math.abs(dx)
        var fillPosition = RecyclerView.NO_POSITION
        val absDelta = Math.abs(dx)
        var tempChildLeft = 0
        var childRect = 0

        if (dx > 0) {
            val lastView = getChildAt(childCount - 1)
            fillPosition = getPosition(lastView!!) + 1
            childRect = getDecoratedRight(lastView)

            // Scrolling forward with no item after the last one: stop so that the last right edge
            // lands on width. Example: width 1080, right edge 1200 and dx 300 return 120.
            if (fillPosition >= itemCount && childRect - absDelta < width) {
                val fill = childRect - width
                Log.d("scrollHorizontallyBy", "fill == " + fill)
                return fill
            }

            // The last view still reaches past the right edge after the move, so nothing needs to
            // be added.
            if (childRect - absDelta > width) {
                return dx
            }
        }

        if (dx < 0) {
            val firstView = getChildAt(0)
            fillPosition = getPosition(firstView!!) - 1
            tempChildLeft = getDecoratedLeft(firstView)

            // Scrolling back at the first item: return its left edge, which the caller negates to
            // bring that edge to 0. Example: left -150 and dx -300 return -150.
            if (fillPosition < 0 && tempChildLeft + absDelta > 0) {
                return tempChildLeft
            }
            // The first view still covers the left edge after the move.
            if (tempChildLeft + absDelta < 0) {
                return dx
            }
        }
        Log.d("scrollHorizontallyBy", "start fillPosition == " + fillPosition)

        // Adds views one at a time beside the current edge, appending for dx > 0 and inserting at
        // index 0 for dx < 0 so child order stays position order. Stops when the distance is
        // covered or the position leaves 0 until itemCount.
        while (availableSpace > 0 && itemCount > fillPosition && fillPosition >= 0) {
            val v = recycler.getViewForPosition(fillPosition)

            if (dx > 0) {
                addView(v)
            } else {
                addView(v, 0)
            }
            measureChild(v, 0, 0)

            val left = tempChildLeft
            val top = 0
            val right = childRect
            val bottom = top + getDecoratedMeasuredHeight(v)

            if (dx > 0) {
                layoutDecorated(v, right, top, right + getDecoratedMeasuredWidth(v), bottom)
            } else {
                layoutDecorated(v, left - getDecoratedMeasuredWidth(v), top, left, bottom)
            }

            if (dx > 0) {
                childRect += getDecoratedMeasuredWidth(v)
                fillPosition += 1
            } else {
                tempChildLeft -= getDecoratedMeasuredWidth(v)
                fillPosition -= 1
            }
            // Space is counted down only while another position remains; at the list end the loop
            // stops through the position test instead.
            if (itemCount > fillPosition && 0 <= fillPosition) {
                availableSpace -= getDecoratedMeasuredWidth(v)
            }
        }

        Log.d("scrollHorizontallyBy", "end fillPosition == " + fillPosition)
        Log.d("scrollHorizontallyBy", "availableSpace == " + availableSpace)
        // The items ran out while filling forward: clamp the move so the new last right edge does
        // not pass inside width. Example: childRect 1200, width 1080 and dx 300 give 120;
        // childRect 1000 gives 0.
        if (dx > 0 && fillPosition >= itemCount) {
            return Math.min(dx, Math.max(0, childRect - width))
        }
        return dx
    }

    /**
     * Positions outside 0 until itemCount are ignored; the jump happens on the next layout pass.
     */
    override fun scrollToPosition(position: Int) {
        if (position >= 0 && position < itemCount) {
            pendingPosition = position
            requestLayout()
        }
    }

    /**
     * 目标位置在第一个子view之前时向左，否则向右
     * @return the vector pointing to the position.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChildPos = getPosition(getChildAt(0)!!)

        val direction = if (targetPosition < firstChildPos) -1 else 1

        return PointF(direction.toFloat(), 0f)
    }

    /**
     * LinearSmoothScroller calls computeScrollVectorForPosition on this manager, through
     * ScrollVectorProvider, to learn which way to move until the target view is laid out.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = LinearSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    /**
     * Children wrap their content; measureChild with zero used space then gives each view its own
     * wrap size.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun recycleOffscreenViews(dx: Int, recycler: RecyclerView.Recycler) {
        // Views are collected first and removed afterwards, so that removal does not shift the
        // child indices still being looped over.
        val views = HashSet<View>()
        // 向左滚动：回收左侧移出屏幕的view
        if (dx > 0) {
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                // Scans from the leftmost child and stops at the first one still on screen, so
                // only an unbroken run of hidden views at the left is removed.
                if (getDecoratedRight(v!!) < 0) {
                    views.add(v)
                    continue
                }
                break
            }
        }
        // 向右滚动：回收右侧移出屏幕的view
        if (dx < 0) {
            for (i in childCount - 1 downTo 0) {
                val v = getChildAt(i)
                // A left edge equal to width still counts as on screen; only views that start past
                // width are removed.
                if (getDecoratedLeft(v!!) <= width) {
                    break
                }
                views.add(v)
            }
        }
        for (view in views) {
            removeAndRecycleView(view, recycler)
        }
        views.clear()
    }

    private fun logChildState(tag: String, recycler: RecyclerView.Recycler) {
        Log.d(tag, "childCount = $childCount -- scrapSize = ${recycler.scrapList.size}")
    }

}
