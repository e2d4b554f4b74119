/*
 * Inflates a progress bar layout into itself and shows progress by setting the layout weight of
 * its flProgress child, which must sit in a LinearLayout for the cast below to hold.
 */
package com.galbevo.union.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.union.R

class GradeProgress @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.union_view_grade_progress, this, true)
    }

    var progress: Float = 0f
        set(value) {
            field = value
            val flProgress = findViewById<HcFrameLayout>(R.id.flProgress)
            val layoutParams = flProgress.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = progress
        }

    // flProgress.right is measured in its parent's coordinates, and adding this view's left gives
    // an x in this view's parent. Example: right 300 and left 40 return 340.
    fun getProgressRight(): Int {
        val flProgress = findViewById<HcFrameLayout>(R.id.flProgress)
        return flProgress.right + left
    }
}
