/*
 * RelativeLayout that wraps a ViewPager2 and decides which view gets a drag: the pager or this
 * container. onFinishInflate() keeps the first ViewPager2 child and throws if there is none.
 * onInterceptTouchEvent() compares each move against the down point and the system touch slop.
 */
package com.galbevo.union.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2

class ViewPageContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): RelativeLayout(context, attrs, defStyle) {

    private var viewPager: ViewPager2? = null

    private var touchSlop = 0
    private var downX = 0
    private var downY = 0

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onFinishInflate(){
        super.onFinishInflate()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }
        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?) : Boolean{
        ev?.let {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x.toInt()
                    downY = ev.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.x.toInt()
                    val moveY = ev.y.toInt()
                    val disX = Math.abs(moveX - downX)
                    val disY = Math.abs(moveY - downY)
                    // This container takes vertical drags past the slop, so the pager stops
                    // receiving them. Horizontal drags past the slop ask ancestors not to
                    // intercept, which keeps them in the pager. Example: down at (100,100), move
                    // to (105,130) with slop 16 gives disY 30, above both disX 5 and 16, so the
                    // method returns true. Equal distances and moves within the slop fall through
                    // to the default.
                    if (disY > disX && disY > touchSlop) {
                        return true
                    } else if (disX > disY && disX > touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
