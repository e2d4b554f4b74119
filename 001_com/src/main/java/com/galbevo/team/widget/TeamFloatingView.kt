/*
 * Lets its content be dragged vertically once a press has lasted more than 200 ms.
 * onInterceptTouchEvent records the down time and takes over later move and up events once that
 * threshold has passed. onTouchEvent then shifts translationY by the finger's raw Y delta,
 * applying a move only if the result stays between minTranslationY and maxTranslationY.
 */
package com.galbevo.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import java.util.Date

class TeamFloatingView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var downTime: Long = 0  // time of the last ACTION_DOWN
    /**
     * -1 means no earlier move, so the first move shifts by 0 and only records the position;
     * ACTION_UP sets it back to -1.
     */
    private var lastRawY = -1
    private var minTranslationY = 0
    /**
     * Stays 0 in this code, so translationY ranges from minTranslationY up to 0: the view can rise
     * but not drop below its laid-out position.
     */
    private var maxTranslationY = 0


    private val isLongPress: Boolean
        get() {
            // Uses wall-clock time; downTime 0 means no press has been seen. A down at t followed
            // by a move at t+250 ms is intercepted, while one at t+150 ms goes to the children.
            return (downTime != 0L) && (Date().time - downTime > 200)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = Date().time
            }
            MotionEvent.ACTION_MOVE -> return isLongPress
            MotionEvent.ACTION_UP -> return isLongPress
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // E.g. top 400 gives -200, so the view can rise by half its distance from the parent's
        // top.
        minTranslationY = -top / 2
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val deltaY = if (lastRawY != -1) rawY - lastRawY else 0
                val ty = translationY + deltaY
                // A move that would leave the range is dropped whole rather than stopped at the
                // edge, but lastRawY still advances.
                if (ty >= minTranslationY && ty <= maxTranslationY) {
                    translationY = ty
                }
                lastRawY = rawY
                return true
            }
            MotionEvent.ACTION_UP -> {
                lastRawY = -1
                return true
            }
        }
        // Every event is consumed, so touches reaching this view never pass to views behind it.
        return true
    }
}
