/*
 * Slides a RelativeLayout child of a CoordinatorLayout down by its own height while nested content
 * scrolls up, and brings it back to its resting place when the content scrolls down. It reacts
 * only to vertical nested scrolls and never consumes scroll distance, so the scrolling view moves
 * as usual.
 */
package com.galbevo.union.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The (Context, AttributeSet) constructor lets the behaviour be named in layout XML through
 * layout_behavior.
 */
class InviteQrCodeButtonBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<RelativeLayout>(context, attrs) {

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: RelativeLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: RelativeLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0) {
            //手指上滑，控件收缩隐藏
            hideButton(child)
        }
        if (dy < 0) {
            //手指下滑，控件显示
            showButton(child)
        }
    }

    fun hideButton(view: View) {
        // Cancelling first lets a reversed scroll start the opposite 200 ms slide at once from
        // where the view is, rather than waiting for the running slide to end.
        view.animate().cancel()
        view.animate().translationY(view.height.toFloat()).setDuration(200).setInterpolator(LinearInterpolator());
    }

    fun showButton(view: View) {
        view.animate().cancel()
        view.animate().translationY(0f).setDuration(200).setInterpolator(LinearInterpolator());
    }
}
