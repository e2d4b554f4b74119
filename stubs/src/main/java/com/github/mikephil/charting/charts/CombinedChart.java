// Stand-in for MPAndroidChart's CombinedChart (a chart library not served here): bar and line data
// in one chart, drawn in the order set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Only bar and line data are drawn here; BUBBLE, CANDLE and SCATTER entries in the draw order are
 * skipped, while MPAndroidChart's CombinedChart renders all five kinds of data in that order.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private boolean mDrawBarShadow = false;
    private boolean mHighlightFullBarEnabled = false;
    protected DrawOrder[] mDrawOrder = new DrawOrder[]{
            DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER
    };

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData bars = mData.getBarData();
        LineData lines = mData.getLineData();
        int barIndex = bars == null ? -1 : 0;
        int lineIndex = lines == null ? -1 : (bars == null ? 0 : 1);
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR && bars != null) {
                drawDataObject(canvas, bars, barIndex);
            } else if (order == DrawOrder.LINE && lines != null) {
                drawDataObject(canvas, lines, lineIndex);
            }
        }
    }
}
