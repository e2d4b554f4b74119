/*
 * Supplies the New Year variant of every ThemeListener styling call by pushing fixed colour and
 * drawable resources, held in fields, onto views the caller passes in. Each view is styled only
 * when it is the expected custom type (HcTextView, HcRelativeLayout, HcLinearLayout,
 * CommonIndicator), and any other type is silently skipped for that part. switchLauncherIcon
 * changes which launcher component is enabled. setViewSelected keeps one cached flag, so a
 * repeated call with the same state does no work.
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

class NewYearThemeListener : ThemeListener {

    companion object {
        // 活动别名
        private val newYearActivityName = "com.galbevo.union.NewYear2023Activity"
        /**
         * Returns the same class name that switchLauncherIcon enables as a component.
         */
        fun getActivityName(): String {
            return newYearActivityName
        }
    }

    private val highlightTextColor = R.color.C_FF0000//修改View文字颜色 C_FF0000
    private val highlightSolidColor = R.color.C_FFFFFF//修改View背景颜色 C_FFFFFF
    private val adImageResource = R.drawable.union_new_year      //广告
    private val unselectedColor = R.color.C_333333
    private val selectedColor = R.color.C_FF5402

    private val backgroundImageResource = R.drawable.union_new_year_bg
    private val layoutSolidColor = R.color.C_FF2128

    //首页tab
    private val tabIconDefault0 = R.drawable.union_new_year_tab_default
    private val tabIconSelected0 = R.drawable.union_new_year_tab_selected
    private val tabIconDefault2 = R.drawable.union_new_year_et_default
    private val tabIconSelected2 = R.drawable.union_new_year_et_selected
    //我的icon
    private val tabIconDefault3 = R.drawable.union_new_year_my_default
    private val tabIconSelected3 = R.drawable.union_new_year_my_selected
    //业绩icon
    private val tabIconDefault4 = R.drawable.union_new_year_yj_default
    private val tabIconSelected4 = R.drawable.union_new_year_yj_selected

    /**
     * Tab 1 reuses the drawables of tab 4, so both show identical icons in either state.
     */
    private val tabIconDefault1 = R.drawable.union_new_year_yj_default
    private val tabIconSelected1 = R.drawable.union_new_year_yj_selected

    private val tabTextDefault = R.color.C_FFFFFF
    private val tabTextSelected = R.color.C_FF0000

    /**
     * Stays null until the first setViewSelected call, so that call always styles. Afterwards it
     * holds the last applied state.
     */
    private var themeApplied: Boolean? = null


    override fun switchLauncherIcon(context: Context) {
        val packageManager = context.packageManager
        val regularActivityName = ComponentName(context, SplashActivity::class.java)
        // This local shadows the companion constant. Its initializer still reads the companion
        // string, because a Kotlin val is not in scope inside its own initializer.
        val newYearActivityName = ComponentName(context, newYearActivityName)

        // If the alias is already enabled, both components are left as they are, so repeated calls
        // change nothing.
        if (packageManager.getComponentEnabledSetting(newYearActivityName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }
        // The regular entry is disabled before the alias is enabled. DONT_KILL_APP keeps the
        // running process alive while the component states change.
        packageManager.setComponentEnabledSetting(
                regularActivityName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        )
        packageManager.setComponentEnabledSetting(
                newYearActivityName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        )
    }

    override fun setTabIcon(tabIcon: ImageView, tabLabel: TextView, tabIndex: Int) {
        // The label colour is set for every index, but only indices 0 to 4 change the icon. Any
        // other index keeps its current image.
        tabLabel.setTextColor(ContextCompat.getColor(tabIcon.context, tabTextDefault))
        when (tabIndex) {
            0 -> {
                tabIcon.setImageResource(tabIconDefault0)
            }
            2 -> {
                tabIcon.setImageResource(tabIconDefault2)
            }

            3 -> {
                tabIcon.setImageResource(tabIconDefault3)
            }
            4 -> {
                tabIcon.setImageResource(tabIconDefault4)
            }

            1 -> {
                tabIcon.setImageResource(tabIconDefault1)
            }
        }
    }


    override fun setViewSelected(view: View, isSelected: Boolean) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val ivService = view.findViewById<ImageView>(R.id.ivService)
        val ivMessage = view.findViewById<ImageView>(R.id.iv_message)

        // The flag is one per listener instance, not one per view. A second view passed with the
        // same isSelected as the previous call returns here untouched.
        if (themeApplied == isSelected) {
            return
        }

        if (isSelected) {
            tvTitle.setTextColor(ContextCompat.getColor(view.context, selectedColor))
            // SRC_IN keeps the icon's alpha shape and replaces its colour with the chosen one.
            ivService.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(view.context, selectedColor),
                    PorterDuff.Mode.SRC_IN
            )
            ivMessage.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(view.context, selectedColor),
                    PorterDuff.Mode.SRC_IN
            )

        } else {
            tvTitle.setTextColor(ContextCompat.getColor(view.context, unselectedColor))
            ivService.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(view.context, unselectedColor),
                    PorterDuff.Mode.SRC_IN
            )
            ivMessage.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(view.context, unselectedColor),
                    PorterDuff.Mode.SRC_IN
            )
        }

        themeApplied = isSelected

    }


    /**
     * profitBg is styled only when it is an HcTextView. highlightText is recoloured in every case.
     */
    override fun setAdStyle(adImage: ImageView, profitBg: View, highlightText: TextView) {
        adImage.setImageResource(adImageResource)

        if (profitBg is HcTextView) {
            profitBg.setTextColor(ContextCompat.getColor(profitBg.context, highlightTextColor))
            profitBg.setSolidColor(ContextCompat.getColor(profitBg.context, highlightSolidColor))
            // The arrow is tinted with the same colour as the text so the two match.
            val drawable = profitBg.context.getDrawable(R.drawable.union_arrow_right)
            if (drawable != null) {
                drawable.let {
                    DrawableCompat.setTint(it, ContextCompat.getColor(profitBg.context, highlightTextColor));
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its intrinsic size first. Without this the default zero bounds would
                    // draw nothing.
                    it.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    profitBg.setCompoundDrawables(null, null, it, null)
                }
            }

            profitBg.refreshBackground()
        }

        // The colour is resolved through profitBg's context even when profitBg is not an
        // HcTextView.
        highlightText.setTextColor(ContextCompat.getColor(profitBg.context, highlightTextColor))


    }

    override fun setSelectedTabIcon(tabIcon: ImageView, tabLabel: TextView, tabIndex: Int) {
        tabLabel.setTextColor(ContextCompat.getColor(tabIcon.context, tabTextSelected))
        when (tabIndex) {
            0 -> {
                tabIcon.setImageResource(tabIconSelected0)
            }
            2 -> {
                tabIcon.setImageResource(tabIconSelected2)
            }

            3 -> {
                tabIcon.setImageResource(tabIconSelected3)
            }
            4 -> {
                tabIcon.setImageResource(tabIconSelected4)
            }

            1 -> {
                tabIcon.setImageResource(tabIconSelected1)
            }
        }
    }

    override fun setBackgroundStyle(bgImage: ImageView, bgView: View) {
        bgImage.setImageResource(backgroundImageResource)
        // Only an HcRelativeLayout receives the solid colour, while bgImage is updated for any
        // bgView type.
        if (bgView is HcRelativeLayout) {
            bgView.setSolidColor(ContextCompat.getColor(bgView.context, layoutSolidColor))
            bgView.refreshBackground()
        }
    }

    //设置布局背景和指示器样式
    override fun setIndicatorStyle(layoutView: View, indicatorView: View) {
        // The two type checks are independent. A layoutView of another type is left alone while
        // the indicator may still be restyled, and the reverse also holds.
        if (layoutView is HcLinearLayout) {
            layoutView.setSolidColor(ContextCompat.getColor(layoutView.context, R.color.C_FFF5F5))
            layoutView.refresh()
        }

        if (indicatorView is CommonIndicator) {
            indicatorView.setIndicatorSelectedResId(R.drawable.union_new_year_indicator_selected)
            indicatorView.setIndicatorUnSelectedResId(R.drawable.union_new_year_indicator_default)
        }
    }
}
