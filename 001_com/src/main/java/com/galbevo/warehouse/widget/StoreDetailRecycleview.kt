/*
 * A RecyclerView that handles no touch events itself.
 */
package com.galbevo.warehouse.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class StoreDetailRecycleview @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Returning false means every touch is reported as not consumed, so the list does not
        // scroll or drag through its own touch handling.
        return false
    }

}
