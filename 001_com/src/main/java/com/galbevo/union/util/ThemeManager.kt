/*
 * Keeps one process-wide ThemeListener in a companion object and forwards each styling call to it.
 * While no listener is set, every forwarded call does nothing, so applyTheme or setListener must
 * run before views are styled.
 */
package com.galbevo.union.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ThemeManager {

    companion object {
        // 接口实例
        private var listener: ThemeListener? = null

        fun getListener() = listener

        /**
         * Passing null turns every styling call back into a no-op.
         */
        fun setListener(themeListener: ThemeListener?) {
            listener = themeListener
        }

        fun switchLauncherIcon(activity: Context) {
            listener?.switchLauncherIcon(activity)
        }

        /**
         * Builds a new listener on every call. This also resets NewYearThemeListener's cached
         * selection state to null.
         */
        fun applyTheme(shouldEnableNewYearTheme: Boolean) {
            val unionStyleHelper: ThemeListener =
                if (shouldEnableNewYearTheme) NewYearThemeListener() else UnionStyleHelper()
            setListener(unionStyleHelper)
        }

        fun setTabIcon(tabIcon: ImageView, tabLabel: TextView, tabIndex: Int) {
            listener?.setTabIcon(tabIcon, tabLabel, tabIndex)
        }

        fun setSelectedTabIcon(tabIcon: ImageView, tabLabel: TextView, tabIndex: Int) {
            listener?.setSelectedTabIcon(tabIcon, tabLabel, tabIndex)
        }

        fun setViewSelected(view: View, isSelected: Boolean) {
            listener?.setViewSelected(view, isSelected)
        }

        fun setIndicatorStyle(layoutView: View, indicatorView: View) {
            listener?.setIndicatorStyle(layoutView, indicatorView)
        }


        fun setAdStyle(adImage: ImageView, profitBg: View, highlightText: TextView) {
            listener?.setAdStyle(adImage, profitBg, highlightText)
        }


        fun setBackgroundStyle(bgImage: ImageView, bgView: View) {
            listener?.setBackgroundStyle(bgImage, bgView)
        }
    }
}
