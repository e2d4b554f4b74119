/*
 * Lays out a scrolling view below an AppBarLayout inside a CoordinatorLayout, offset by the
 * R.dimen.dp_m_39 dimension. The same dimension is applied in two places. It is the overlay-top
 * value handed to the parent behavior at construction, and it is the child's top margin, rewritten
 * before every measure pass. Both read the same resource, so changing one without the other puts
 * them out of step.
 */
package com.galbevo.team.ui.rank

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.galbevo.team.R

class ScrollingViewBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    init {
        // The float dimension is truncated to whole pixels before the parent behavior uses it as
        // the overlap with the app bar.
        setOverlayTop(context.resources.getDimension(R.dimen.dp_m_39).toInt())
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Only an AppBarLayout sibling makes this child re-lay out when that sibling moves or
        // resizes.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * The child's top margin is overwritten on each measure, so any margin set in XML is lost. The
     * cast holds because a direct CoordinatorLayout child carries CoordinatorLayout.LayoutParams.
     */
    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        (child.layoutParams as CoordinatorLayout.LayoutParams).topMargin =
            parent.resources.getDimension(R.dimen.dp_m_39).toInt()
        return super.onMeasureChild(
            parent,
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }
}
