/*
 * A scrolling-view behavior that, on each dependency change, reads the app bar behavior's
 * top-and-bottom offset, logs it and then leaves layout to the standard behavior.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public MyScrollingViewBehavior() {
        super();
    }

    public MyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Assumes the dependency's layout params carry an AppBarLayout.Behavior; any other
        // behavior type fails the cast.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        int offset = behavior.getTopAndBottomOffset();
        Logger.d("offset %s", offset);
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
