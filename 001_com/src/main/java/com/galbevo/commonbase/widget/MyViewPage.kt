package com.galbevo.commonbase.widget

import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The only constructor passes a null Context to ViewPager and is protected.
 */
class MyViewPage protected constructor() : ViewPager(null) {

    /**
     * The coordinates are read but unused; the event is dispatched unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        return super.dispatchTouchEvent(ev)
    }
}
