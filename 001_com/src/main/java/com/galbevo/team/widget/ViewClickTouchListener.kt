package com.galbevo.team.widget

import android.view.MotionEvent
import android.view.View

/**
 * Compares raw event coordinates with view's x and y, so both must share one coordinate space,
 * such as siblings in the same parent.
 */
class ViewClickTouchListener(val view: View, val click:()->Unit) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // the callback fires only when the touch is released over the target view
            if (event.x > view.x
                    && event.x < view.x + view.width
                    && event.y > view.y
                    && event.y < view.y + view.height) {
                click()
            }
        }
        // Consumes every event, so touches outside the target are swallowed too.
        return true
    }
}
