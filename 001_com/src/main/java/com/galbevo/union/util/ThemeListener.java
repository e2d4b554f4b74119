/*
 * Callbacks that apply a theme to the views they are given: the launcher icon, tab icons and
 * labels by index, the selected state, ad views, background views and indicator views.
 */
package com.galbevo.union.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ThemeListener {
    void switchLauncherIcon(Context context);

    void setTabIcon(ImageView tabIcon, TextView tabLabel, int tabIndex);

    void setViewSelected(View view, boolean selected);

    void setAdStyle(ImageView adImage, View profitBg, TextView highlightText);

    /**
     * Takes the same tab index as setTabIcon, but for the selected look.
     */
    void setSelectedTabIcon(ImageView tabIcon, TextView tabLabel, int tabIndex);

    void setBackgroundStyle(ImageView bgImage, View bgView);

    void setIndicatorStyle(View layoutView, View indicatorView);
}
