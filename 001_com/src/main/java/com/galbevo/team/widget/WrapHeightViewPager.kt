/*
 * Measures a ViewPager normally, or, once self-measure is on, measures each attached page with
 * unbounded height and fixes the pager to the tallest result. For example, pages of 300 and 520
 * pixels give an exact height of 520. Only pages the pager currently holds as children are
 * counted.
 */
package com.galbevo.team.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the create-team steps; with setSelfMeasure(true) it is as tall as its tallest page.
 */
class WrapHeightViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var selfMeasure = false

    fun setSelfMeasure(selfMeasure: Boolean) {
        this.selfMeasure = selfMeasure
        // Changing the mode requests a new layout pass, so the height updates without waiting for
        // other changes.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!selfMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // UNSPECIFIED lets each page report its full natural height, rather than one capped by
            // the parent.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // With no children the height stays 0, so the pager measures as 0 tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
