/*
 * Styles views passed in by callers with one fixed set of union colours and drawables, and can
 * switch the launcher entry back to SplashActivity. Each colour and drawable is a resource id held
 * in a field and resolved against the target view's own context at call time. setAdStyle,
 * setBackgroundStyle and setIndicatorStyle act on a view only when it is of the expected widget
 * type, and leave other views as they are. setViewSelected is the only method with state: it
 * remembers the last selection it painted and skips a repeat call with the same value.
 */
package com.galbevo.union.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.galbevo.commonbase.widget.CommonIndicator
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.union.R
import com.galbevo.union.ui.start.SplashActivity

class UnionStyleHelper : ThemeListener {
    /**
     * These fields hold resource ids only; each use resolves the real colour with
     * ContextCompat.getColor against the target view's context, so that context's theme and
     * configuration decide the value.
     */
    private val accentColor = R.color.union_accent_color
    private val profitBgColor = R.color.union_profit_bg_color
    private val adImageRes = R.drawable.union_ad_default
    private val unselectedColor = R.color.union_tab_unselected
    private val selectedColor = R.color.union_tab_selected
    private val layoutBgImageResource = R.drawable.union_layout_bg
    private val layoutSolidColor = R.color.union_layout_solid
    private val unselectedLevel0Icon = R.drawable.union_level0_unselected
    private val selectedLevel0Icon = R.drawable.union_level0_selected
    private val unselectedLevel1Icon = R.drawable.union_level1_unselected
    private val selectedLevel1Icon = R.drawable.union_level1_selected
    private val unselectedLevel2Icon = R.drawable.union_level2_unselected
    private val selectedLevel2Icon = R.drawable.union_level2_selected
    private val unselectedLevel3Icon = R.drawable.union_level3_unselected
    private val selectedLevel3Icon = R.drawable.union_level3_selected
    private val unselectedLevel4Icon = R.drawable.union_level4_unselected
    private val selectedLevel4Icon = R.drawable.union_level4_selected
    private val selectedTextColor = R.color.union_level_text_selected
    private val unselectedTextColor = R.color.union_level_text_unselected
    /**
     * Null until the first setViewSelected call, so the first call always paints, whichever
     * value it gets.
     */
    private var selectedState: Boolean? = null

    override fun switchLauncherIcon(context: Context) {
        val pm = context.packageManager
        val newThemeComponent = ComponentName(context, NewYearThemeListener.getActivityName())
        val splashComponent = ComponentName(context, SplashActivity::class.java)
        val splashState = pm.getComponentEnabledSetting(splashComponent)
        // getComponentEnabledSetting reports COMPONENT_ENABLED_STATE_DEFAULT for a component never
        // changed at runtime, so only an explicit ENABLED state returns early; a DEFAULT or
        // DISABLED splash falls through and the two components are swapped.
        if (splashState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // the default splash entry is already active
            return
        }
        // DONT_KILL_APP keeps the running process alive across both changes; the other entry is
        // disabled before the splash entry is enabled.
        pm.setComponentEnabledSetting(newThemeComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(splashComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }

    /**
     * The label colour is set for every level; only levels 0 to 4 change the icon, and any other
     * level leaves the current image in place.
     */
    override fun setSelectedTabIcon(tabIcon: ImageView, tabLabel: TextView, level: Int) {
        tabLabel.setTextColor(ContextCompat.getColor(tabIcon.context, selectedTextColor))
        when (level) {
            0 -> tabIcon.setImageResource(selectedLevel0Icon)
            1 -> tabIcon.setImageResource(selectedLevel1Icon)
            2 -> tabIcon.setImageResource(selectedLevel2Icon)
            3 -> tabIcon.setImageResource(selectedLevel3Icon)
            4 -> tabIcon.setImageResource(selectedLevel4Icon)
        }
    }

    /**
     * Looks up tv_title, ivService and iv_message inside the given view, so that view must contain
     * all three ids for the calls below to succeed. SRC_IN keeps each icon's alpha shape but
     * replaces its colours with the single selected or unselected colour.
     */
    override fun setViewSelected(view: View, selected: Boolean) {
        val label = view.findViewById<TextView>(R.id.tv_title)
        val ivService = view.findViewById<ImageView>(R.id.ivService)
        val ivMessage = view.findViewById<ImageView>(R.id.iv_message)
        // The cached state belongs to the helper, not to a view: a call is skipped whenever the
        // last painted value, for whichever view, equals selected.
        if (selectedState == selected) {
            return
        }
        val context = view.context
        if (selected) {
            label.setTextColor(ContextCompat.getColor(view.context, selectedColor))
            ivService.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, selectedColor), PorterDuff.Mode.SRC_IN)
            ivMessage.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, selectedColor), PorterDuff.Mode.SRC_IN)
        } else {
            label.setTextColor(ContextCompat.getColor(view.context, unselectedColor))
            ivService.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, unselectedColor), PorterDuff.Mode.SRC_IN)
            ivMessage.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, unselectedColor), PorterDuff.Mode.SRC_IN)
        }
        selectedState = selected
    }

    /**
     * The ad image and highlight text are always styled; the profit badge is styled only when it
     * is an HcTextView, where it gets accent text, a solid background colour and a tinted arrow on
     * its right.
     */
    override fun setAdStyle(adImage: ImageView, profitBg: View, highlightText: TextView) {
        adImage.setImageResource(adImageRes)
        when (profitBg) {
            is HcTextView -> {
                profitBg.setTextColor(ContextCompat.getColor(profitBg.context, accentColor))
                profitBg.setSolidColor(ContextCompat.getColor(profitBg.context, profitBgColor))
                val profitBgIcon = profitBg.context.getDrawable(R.drawable.union_profit_arrow)
                // getDrawable can return null; the block is then skipped and the badge shows no
                // arrow.
                profitBgIcon?.run {
                    DrawableCompat.setTint(profitBgIcon, ContextCompat.getColor(profitBg.context, accentColor))
                    // setCompoundDrawables draws with the drawable's current bounds, which start
                    // empty, so they are set to the intrinsic size first.
                    setBounds(0, 0, profitBgIcon.intrinsicWidth, profitBgIcon.intrinsicHeight)
                    profitBg.setCompoundDrawables(null, null, profitBgIcon, null)
                }
                profitBg.refreshBackground()
            }
        }
        highlightText.setTextColor(ContextCompat.getColor(profitBg.context, accentColor))
    }

    /**
     * Mirror of setSelectedTabIcon, with the same 0..4 range and the same no-op for other
     * levels.
     */
    override fun setTabIcon(tabIcon: ImageView, tabLabel: TextView, level: Int) {
        tabLabel.setTextColor(ContextCompat.getColor(tabIcon.context, unselectedTextColor))
        when (level) {
            0 -> tabIcon.setImageResource(unselectedLevel0Icon)
            1 -> tabIcon.setImageResource(unselectedLevel1Icon)
            2 -> tabIcon.setImageResource(unselectedLevel2Icon)
            3 -> tabIcon.setImageResource(unselectedLevel3Icon)
            4 -> tabIcon.setImageResource(unselectedLevel4Icon)
        }
    }

    /**
     * The image is always replaced; the solid colour and refreshBackground apply only when bgView
     * is an HcRelativeLayout.
     */
    override fun setBackgroundStyle(bgImage: ImageView, bgView: View) {
        bgImage.setImageResource(layoutBgImageResource)
        if (bgView is HcRelativeLayout) {
            bgView.setSolidColor(ContextCompat.getColor(bgView.context, layoutSolidColor))
            bgView.refreshBackground()
        }
    }

    /**
     * Each view is checked on its own, so a layout of another type still lets the indicator be
     * styled, and the other way round.
     */
    override fun setIndicatorStyle(layoutView: View, indicatorView: View) {
        if (layoutView is HcLinearLayout) {
            layoutView.setSolidColor(ContextCompat.getColor(layoutView.context, R.color.union_indicator_layout_bg))
            layoutView.refresh()
        }
        if (indicatorView is CommonIndicator) {
            indicatorView.setIndicatorSelectedResId(R.drawable.union_indicator_selected)
            indicatorView.setIndicatorUnSelectedResId(R.drawable.union_indicator_unselected)
        }
    }
}
