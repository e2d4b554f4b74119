package com.galbevo.union.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ThemeListener {
    void switchLauncherIcon(Context context);

    void setTabIcon(ImageView imageView, TextView view, int status);

    void setViewSelected(View button, boolean enabled);

    void setAdStyle(ImageView imageView, View button, TextView view);

    void setSelectedTabIcon(ImageView imageView, TextView view, int status);

    void setBackgroundStyle(ImageView imageView, View view);

    void setIndicatorStyle(View visibleView, View goneView);
}
