// Stand-in for MPAndroidChart's MPPointF (a chart library not served here): a plain x/y pair.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        // Always allocates a new point, where the library reuses pooled ones.
        return new MPPointF(x, y);
    }
}
