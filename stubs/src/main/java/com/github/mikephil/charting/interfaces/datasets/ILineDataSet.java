// Stand-in for MPAndroidChart's ILineDataSet (a chart library not served here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getHighLightColor();
}
