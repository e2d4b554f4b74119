package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.galbevo.commonbase.R
import com.youth.banner.Banner
import com.youth.banner.indicator.Indicator

/**
 * @ Description 放在 Banner 或 ViewPager2 外面的圆点指示器; 选中/未选中圆点的图片可替换(主题)
 */
class CommonIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Indicator {

    private var selectedResId = R.drawable.common_indicator_selected
    private var unSelectedResId = R.drawable.common_indicator_normal
    private var selected = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setCount(count: Int) {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val lp = LayoutParams(size, size)
            lp.leftMargin = size / 3
            lp.rightMargin = size / 3
            addView(View(context), lp)
        }
        if (selected >= count) {
            selected = 0
        }
        refreshDots()
    }

    fun setupWithBanner(banner: Banner<*, *>) {
        banner.setIndicator(this, false)
    }

    fun setupWithViewPager(viewPager: ViewPager2) {
        setCount(viewPager.adapter?.itemCount ?: 0)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@CommonIndicator.onPageSelected(position)
            }
        })
    }

    fun setIndicatorSelectedResId(resId: Int) {
        selectedResId = resId
        refreshDots()
    }

    fun setIndicatorUnSelectedResId(resId: Int) {
        unSelectedResId = resId
        refreshDots()
    }

    private fun refreshDots() {
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundResource(if (i == selected) selectedResId else unSelectedResId)
        }
    }

    override fun getIndicatorView(): View = this

    override fun onPageChanged(count: Int, currentPosition: Int) {
        selected = currentPosition
        if (count != childCount) {
            setCount(count)
        } else {
            refreshDots()
        }
    }

    override fun onPageSelected(position: Int) {
        selected = position
        refreshDots()
    }
}
