/*
 * Shows the first text at once and, when there are two or more, lets a Runnable that reschedules
 * itself advance index every 3000 ms and wrap round; e.g. three texts show 0, 1, 2, then 0 again.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galbevo.commonbase.entity.ADTxtBean

/**
 * @ Description 轮播文字：依次显示每条文字，每 3 秒换一条
 */
class ADTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var texts: List<ADTxtBean> = emptyList()

    private var index = 0

    private val next = object : Runnable {
        override fun run() {
            if (texts.isEmpty()) return
            index = (index + 1) % texts.size
            text = texts[index].text
            postDelayed(this, 3000)
        }
    }

    fun setTextGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setTexts(list: List<ADTxtBean>) {
        // Cancels any pending step first, so repeated calls never leave two timers running at
        // once.
        removeCallbacks(next)
        texts = list
        index = 0
        text = if (list.isEmpty()) "" else list[0].text
        if (list.size > 1) postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        // Stops the rescheduling loop once the view leaves the window.
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
