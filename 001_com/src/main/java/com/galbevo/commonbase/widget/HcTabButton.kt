/*
 * Shows a two-tab switch whose indicator slides between the tabs while their text colors
 * cross-fade. The constructor inflates the layout and sets click listeners on the two titles. A
 * click on the tab that is not selected animates toward it, updates selectPostion and notifies
 * hcTabSelectListener. selectPostion is the only selection state and starts at 0, so the first tab
 * counts as selected. Setting selectPostion directly neither moves the indicator nor recolors the
 * texts.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.galbevo.commonbase.R

class HcTabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    var selectPostion = 0
    
    interface OnTabSelectListener {
        fun onTabSelected(position: Int)
    }
    
    var hcTabSelectListener: OnTabSelectListener? = null
    
    init {
        readAttributes(attrs)
        LayoutInflater.from(context).inflate(R.layout.common_hc_tab_button, this, true)
        
        setupClickListeners()
    }
    
    /**
     * Moves the fview indicator to translationX 0 for tab 0, or by the dp_42 dimension for any
     * other target, over 200 ms. On each frame the animated fraction blends the colors: the target
     * tab goes from light to blue and the other tab from blue to light, so at fraction 0.5 both
     * show the same midpoint mix. Only targets 0 and 1 change text colors.
     */
    fun animateIndicator(targetPosition: Int, currentPosition: Int) {
        val translationX = if (targetPosition == 0) {
            0f
        } else {
            context.resources.getDimension(R.dimen.dp_42)
        }
        
        findViewById<HcFrameLayout>(R.id.fview).animate()
            .translationX(translationX)
            .setDuration(200)
            .setUpdateListener { animation ->
                val fraction = animation.animatedFraction
                val lightColor = ContextCompat.getColor(context, R.color.custom_light_txt_color)
                val blueColor = ContextCompat.getColor(context, R.color.common_nav_blue)
                
                val startTabTxtColor = ColorUtils.blendARGB(lightColor, blueColor, fraction)
                val endTabTxtColor = ColorUtils.blendARGB(blueColor, lightColor, fraction)
                
                when (targetPosition) {
                    0 -> {
                        findViewById<TextView>(R.id.tvOne).setTextColor(startTabTxtColor)
                        findViewById<TextView>(R.id.tvTwo).setTextColor(endTabTxtColor)
                    }
                    1 -> {
                        findViewById<TextView>(R.id.tvTwo).setTextColor(startTabTxtColor)
                        findViewById<TextView>(R.id.tvOne).setTextColor(endTabTxtColor)
                    }
                }
            }
    }
    
    /**
     * The guard ignores clicks on the tab already selected, so the listener fires only on a real
     * change. selectPostion is updated before the callback, so a listener that reads it sees the
     * new tab.
     */
    fun setupClickListeners() {
        findViewById<TextView>(R.id.tvOne).setOnClickListener {
            if (selectPostion != 0) {
                animateIndicator(0, selectPostion)
                selectPostion = 0
                hcTabSelectListener?.onTabSelected(0)
            }
        }
        
        findViewById<TextView>(R.id.tvTwo).setOnClickListener {
            if (selectPostion != 1) {
                animateIndicator(1, selectPostion)
                selectPostion = 1
                hcTabSelectListener?.onTabSelected(1)
            }
        }
    }
    
    /**
     * Sets only the texts, leaving the colors and selection as they are.
     */
    fun setTitles(titleOne: String, titleTwo: String) {
        findViewById<TextView>(R.id.tvOne).text = titleOne
        findViewById<TextView>(R.id.tvTwo).text = titleTwo
    }
    
    fun readAttributes(attrs: AttributeSet?) {
    }
}
