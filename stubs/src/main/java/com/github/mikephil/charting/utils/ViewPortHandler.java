// Stand-in for MPAndroidChart's ViewPortHandler (a chart library not served here): the chart's
// size, its content area and the current zoom and horizontal scroll.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    /** Horizontal scroll in pixels, 0 or negative: how far the zoomed content is moved left. */
    private float mTransX;

    public void setChartDimens(float width, float height) {
        // The content rectangle keeps its old bounds until restrainViewPort is called, whereas
        // MPAndroidChart's setChartDimens re-applies the current offsets to the new size at once.
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        setTransX(mTransX);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getTransX() {
        return mTransX;
    }

    /** Sets the zoom (1 = everything visible); a scale below 1 is taken as 1. */
    public void setZoom(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, scaleX);
        mScaleY = Math.max(1f, scaleY);
        setTransX(mTransX);
    }

    /** Sets the horizontal scroll, kept within the zoomed content. */
    public void setTransX(float transX) {
        float maxShift = contentWidth() * (mScaleX - 1f);
        mTransX = Math.min(0f, Math.max(-maxShift, transX));
    }
}
