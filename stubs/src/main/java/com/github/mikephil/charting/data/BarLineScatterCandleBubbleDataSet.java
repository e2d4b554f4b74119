// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataSet (a chart library not served
// here): adds the highlight colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T> {

    protected int mHighLightColor = Color.rgb(255, 187, 115);

    public BarLineScatterCandleBubbleDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
