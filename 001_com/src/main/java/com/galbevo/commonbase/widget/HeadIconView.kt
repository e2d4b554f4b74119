/*
 * Wraps an inflated avatar layout and drives it through two setters. setHeadImage loads the image
 * at a path into ivHead, falling back to defaultResId. setViewShow picks a badge drawable for
 * ivBottomIcon and a pair of gradient colours for flBg from a numeric level, with known levels 1
 * to 4. ivHead, ivBottomIcon and flBg are synthetic views of common_head_icon_view, resolved
 * against this view once init has inflated the layout into it.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.galbevo.commonbase.R
import com.galbevo.commonbase.util.ImageLoader
import kotlinx.android.synthetic.main.common_head_icon_view.view.*

class HeadIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var headPath: String = ""
    // This fallback is read at load time, so changing it affects only later setHeadImage calls.
    var defaultResId: Int = R.drawable.ic_default_head

    init {
        applyAttributes(attrs)
        // attachToRoot is true, so the layout's views become children of this FrameLayout, which
        // the synthetic ivHead, ivBottomIcon and flBg lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.common_head_icon_view, this, true)
        refreshLayout()
    }

    // Obtains the HeadIconView attributes; none of their values is kept.
    fun applyAttributes(attrs: AttributeSet?) {

        val array = context.obtainStyledAttributes(attrs, R.styleable.HeadIconView)
        // The TypedArray must be recycled once obtained.
        array.recycle()
    }

    fun setHeadImage(path: String) {
        headPath = path
        ImageLoader.loadImage(path, ivHead, defaultResId)
    }

    // Any level outside 1 to 4, for example 0 or 5, takes the else branch, which hides the badge
    // and applies a default gradient pair.
    fun setViewShow(titleIcon: Int) {

        ivBottomIcon.setVisibility(View.VISIBLE)
        when (titleIcon) {
            1 -> {
                // The badge is made visible before the level is checked; only an unknown
                // level hides it again.
                ImageLoader.loadDrawable(R.drawable.common_head_h1, ivBottomIcon)
                flBg.setGradient(Color.parseColor("#FFCBD5ED"), Color.parseColor("#FFAFC3EB"), 270)
            }

            2 -> {
                ImageLoader.loadDrawable(R.drawable.common_head_h2, ivBottomIcon)
                flBg.setGradient(Color.parseColor("#FFFFDF89"), Color.parseColor("#FFFEAC1C"), 270)
            }

            3 -> {
                ImageLoader.loadDrawable(R.drawable.common_head_h3, ivBottomIcon)
                flBg.setGradient(Color.parseColor("#FFD8C2FF"), Color.parseColor("#FFB78FFF"), 270)
            }

            4 -> {
                ImageLoader.loadDrawable(R.drawable.common_head_h4, ivBottomIcon)
                flBg.setGradient(Color.parseColor("#FFBB99DA"), Color.parseColor("#FF8568E3"), 270)
            }

            else -> {
                ivBottomIcon.setVisibility(View.GONE)
                flBg.setGradient(Color.parseColor("#FFFFFFFE"), Color.parseColor("#FFFFFFFD"), 270)
            }
        }


        refreshLayout()
    }

    fun refreshLayout() {
    }

}
