/*
 * Holds the card stack's visible count, scale step and vertical offset in pixels; all stay 0 until
 * init runs, which must happen before the stack is laid out.
 */
package com.galbevo.commonbusiness.widget.swipeCard

import android.content.Context
import android.util.TypedValue

object SwipeCardConfig {
    var maxVisibleCount:Int = 0
        private set
    var scaleStep: Float = 0F
        private set
    var offsetY: Int = 0
        private set
    fun init(context: Context) {
       maxVisibleCount=3
       scaleStep=.050f
       offsetY=TypedValue.applyDimension(
           TypedValue.COMPLEX_UNIT_DIP,
           10f,
           context.resources.displayMetrics

       ).toInt()
    }
}
