// Stand-in for MPAndroidChart's Transformer (a chart library not served here): turns chart values
// into pixels and back for one y axis, taking the zoom and scroll of the ViewPortHandler into
// account.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXChartMin;
    private float mDeltaX = 1f;
    private float mDeltaY = 1f;
    private float mYChartMin;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        // A zero range becomes 1 here, while MPAndroidChart's scale for it falls to 0 and pins
        // every point to the content edge.
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
        mYChartMin = yChartMin;
    }

    /** Converts (x, y) value pairs in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler vp = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Vertical zoom and scroll are ignored.
            pts[i] = vp.contentLeft() + vp.getTransX()
                    + (pts[i] - mXChartMin) / mDeltaX * vp.contentWidth() * vp.getScaleX();
            pts[i + 1] = vp.contentBottom() - (pts[i + 1] - mYChartMin) / mDeltaY * vp.contentHeight();
        }
    }

    /** Converts pixel pairs in place into (x, y) values. */
    public void pixelsToValue(float[] pixels) {
        ViewPortHandler vp = mViewPortHandler;
        float width = vp.contentWidth() * vp.getScaleX();
        float height = vp.contentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = width <= 0f ? mXChartMin
                    : mXChartMin + (pixels[i] - vp.contentLeft() - vp.getTransX()) / width * mDeltaX;
            pixels[i + 1] = height <= 0f ? mYChartMin
                    : mYChartMin + (vp.contentBottom() - pixels[i + 1]) / height * mDeltaY;
        }
    }
}
