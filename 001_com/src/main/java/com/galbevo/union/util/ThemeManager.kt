package com.galbevo.union.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ThemeManager {

    /**
     * Each forwarding method below does nothing while no listener is set, so nothing is styled
     * until applyTheme or setListener has run.
     */
    companion object {
        // 接口实例
        private var listener: ThemeListener? = null

        fun getListener() = listener

        fun setListener(themeListener: ThemeListener?) {
            listener = themeListener
        }

        /**
         * Only the current listener decides whether the launcher entry changes. With no listener
         * set, this does nothing.
         */
        fun switchLauncherIcon(activity: Context) {
            listener?.switchLauncherIcon(activity)
        }

        /**
         * Each call replaces any earlier listener with a new instance. State held by the old
         * listener, such as NewYearThemeListener.themeApplied, is dropped with it.
         */
        fun applyTheme(shouldEnableNewYearTheme: Boolean) {
            val unionStyleHelper: ThemeListener =
                if (shouldEnableNewYearTheme) NewYearThemeListener() else UnionStyleHelper()
            setListener(unionStyleHelper)
        }

        fun setTabIcon(iv1: ImageView, tv1: TextView, tabIndex: Int) {
            listener?.setTabIcon(iv1, tv1, tabIndex)
        }

        fun setSelectedTabIcon(iv1: ImageView, tv1: TextView, tabIndex: Int) {
            listener?.setSelectedTabIcon(iv1, tv1, tabIndex)
        }

        fun setViewSelected(view: View, isSelected: Boolean) {
            listener?.setViewSelected(view, isSelected)
        }

        fun setIndicatorStyle(iv1: View, iv2: View) {
            listener?.setIndicatorStyle(iv1, iv2)
        }


        fun setAdStyle(adImage: ImageView, performenceImageView: View, tv1: TextView) {
            listener?.setAdStyle(adImage, performenceImageView, tv1)
        }


        fun setBackgroundStyle(iv1: ImageView, bgView: View) {
            listener?.setBackgroundStyle(iv1, bgView)
        }
    }
}
