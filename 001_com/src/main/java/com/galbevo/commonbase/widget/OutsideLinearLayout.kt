/*
 * Adjusts how a drag reaches the first RecyclerView found beneath this layout. On every event it
 * searches its descendants depth-first; without a RecyclerView it acts as a plain LinearLayout.
 * ACTION_DOWN records the start point and arms splitFlag. The first ACTION_MOVE that passes the
 * RecyclerView's touch slop on either axis makes it dispatch one extra, clamped copy of that event
 * before the real event is dispatched as usual.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class OutsideLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var mTouchx = -1F
    var mTouchy = -1F
    var splitFlag = false

    /**
     * Reads RecyclerView's private mTouchSlop through reflection, so the threshold matches the
     * RecyclerView's own; getDeclaredField throws if the field does not exist. This runs on every
     * ACTION_MOVE.
     */
    private fun getTouchSlop(view: RecyclerView): Int {
        val field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        field.setAccessible(true)
        return field.get(view) as Int
    }

    /**
     * The search is depth-first in child order and returns the first RecyclerView met, so one
     * nested in an earlier sibling wins over a later direct child. It returns null when there is
     * none.
     */
    private fun findRecyclerView(group: ViewGroup): RecyclerView? {
        val count = group.childCount
        for (index in 0 until count) {
            val view = group.getChildAt(index)
            if (view is RecyclerView) {
                return view
            } else if (view is ViewGroup) {
                val recyclerView = findRecyclerView(view)
                if (recyclerView != null) {
                    return recyclerView
                }
            }
        }
        return null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val recyclerView = findRecyclerView(this@OutsideLinearLayout) ?: return super.dispatchTouchEvent(event)
        if (event == null) return super.dispatchTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mTouchx = event.x
                mTouchy = event.y
                splitFlag = true
            }
            MotionEvent.ACTION_MOVE -> {
                val mTouchSlop = getTouchSlop(recyclerView)
                val moveX = Math.abs(event.x - mTouchx)
                val moveY = Math.abs(event.y - mTouchy)

                if (moveX > mTouchSlop || moveY > mTouchSlop) {
                    // 首次越过 touchSlop 时，先额外分发一个位移恰为 touchSlop 的移动事件
                    if (splitFlag) {
                        // obtain(event) makes a separate copy, so setLocation below leaves the
                        // original event unchanged for the final dispatch.
                        val moveEvent = MotionEvent.obtain(event)
                        var futureX = event.getX()
                        // Example: slop 8, down at x=100, move at x=90: |−10| > 8, so futureX
                        // becomes 92. An axis still within the slop keeps its real coordinate.
                        if (Math.abs(event.getX() - mTouchx) > mTouchSlop) {
                            futureX = if (event.getX() - mTouchx > 0) {
                                mTouchx + mTouchSlop
                            } else {
                                mTouchx - mTouchSlop
                            }
                        }
                        var futureY = event.getY()
                        if (Math.abs(event.getY() - mTouchy) > mTouchSlop) {
                            futureY = if (event.getY() - mTouchy > 0) {
                                mTouchy + mTouchSlop
                            } else {
                                mTouchy - mTouchSlop
                            }
                        }
                        moveEvent.setLocation(futureX, futureY)
                        super.dispatchTouchEvent(moveEvent)
                        // Cleared so that only the first slop crossing per gesture gets the extra
                        // event; the next ACTION_DOWN arms it again.
                        splitFlag = false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
