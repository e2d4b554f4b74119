/*
 * Fades a Toolbar's blue background as the NestedScrollView it depends on moves. The background is
 * opaque at y 0 and fully transparent once the scroll view's y reaches twice the toolbar's bottom.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    public int scrollRange = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        if (scrollRange == 0) {
            // Measured on the first change, once layout has given the toolbar its bottom.
            scrollRange = child.getBottom() * 2;
        }
        // For example, a toolbar bottom of 150 gives a range of 300, so y 150 gives ratio 0.5 and
        // alpha 127.
        float ratio = dependency.getY() / scrollRange;
        if (ratio >= 1) {
            ratio = 1;
        }

        child.setBackgroundColor(Color.argb((int) (255 * (1 - ratio)), 44, 141, 255));
        // Returning true tells CoordinatorLayout the toolbar changed.
        return true;
    }
}
