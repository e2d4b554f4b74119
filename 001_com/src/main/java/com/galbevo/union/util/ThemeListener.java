package com.galbevo.union.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ThemeListener {
    void setupViews(Context context);

    void setStatusImage(ImageView imageView, TextView view, int status);

    void setEnabledState(View button, boolean enabled);

    void setupAction(ImageView imageView, View button, TextView view);

    void setStatusText(ImageView imageView, TextView view, int status);

    void setCover(ImageView imageView, View view);

    void setPairedVisibility(View visibleView, View goneView);
}
