/*
 * Line chart that decides during a drag whether its parent may take over the touch stream. The
 * down position is saved in a shared PointF. Later move and up events check the zoom level, the
 * drag distance and the lowest visible x value, then call requestDisallowInterceptTouchEvent on
 * the parent. Every event still goes to the chart's own touch handling afterwards.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galbevo.commonbase.util.LogUtil;

public final class MyLineChart extends com.github.mikephil.charting.charts.LineChart {

    /**
     * Written on each ACTION_DOWN and read on ACTION_MOVE. getDownPoint returns this same
     * instance, so callers see it change with each new touch.
     */
    public final PointF downPoint = new PointF();

    public MyLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 获取落点
     */
    public final PointF getDownPoint() {
        return downPoint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Boxed so that a null event gives a null action and matches none of the branches.
        Integer action;
        if (motionEvent != null) {
            action = motionEvent.getAction();
        } else {
            action = null;
        }
        // ACTION_DOWN only records the start point and logs.
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            downPoint.x = motionEvent.getX();
            downPoint.y = motionEvent.getY();
            LogUtil.logInfo("move1", String.valueOf(getLowestVisibleX()));
        } else {
            // ACTION_MOVE only acts when the view is scaled above 1 and has moved
            // more than 5 px horizontally from the down point.
            if (action != null && action == MotionEvent.ACTION_MOVE) {
                if(getScaleX() > 1 && (Math.abs(motionEvent.getX() - downPoint.x) > 5)){
                    // Above a lowest visible x of 22 the parent may intercept; at 22 or below the
                    // chart keeps the gesture. For example, at 30 the parent can take over, and at
                    // 10 it cannot.
                    if (getLowestVisibleX() > 22) {
                        LogUtil.logInfo("move2", String.valueOf(getLowestVisibleX()));
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            } else if (action != null && action == MotionEvent.ACTION_UP) {
                // Same threshold as on move, but with no zoom or distance check, so every release
                // leaves the parent's permission set by the 22 threshold alone.
                if (getLowestVisibleX() > 22) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                LogUtil.logInfo("move3", String.valueOf(getLowestVisibleX()));
            }
        }
        // Runs for every action, including the ones handled above, so the chart's own dragging and
        // zooming still receive the event.
        return super.onTouchEvent(motionEvent);
    }
}
