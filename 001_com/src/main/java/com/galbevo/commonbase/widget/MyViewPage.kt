package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager for layouts; touch events are dispatched unchanged.
 */
class MyViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * The coordinates are read but unused; the event is dispatched unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        return super.dispatchTouchEvent(ev)
    }
}
