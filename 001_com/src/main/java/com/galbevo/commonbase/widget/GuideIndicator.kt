package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.galbevo.commonbase.R

/**
 * @ Description 引导页/公告页的圆点指示器, 跟随 ViewPager 翻页
 */
class GuideIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private var selected = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * 设置圆点个数, 第一个为选中
     */
    fun setCount(count: Int) {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            val lp = LayoutParams(size, size)
            lp.leftMargin = size / 2
            lp.rightMargin = size / 2
            addView(dot, lp)
        }
        selected = 0
        refreshDots()
    }

    private fun refreshDots() {
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundResource(if (i == selected) R.drawable.common_indicator_selected else R.drawable.common_indicator_normal)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        selected = position
        refreshDots()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
