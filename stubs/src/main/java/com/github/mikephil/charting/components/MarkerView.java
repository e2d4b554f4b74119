// Stand-in for MPAndroidChart's MarkerView (a chart library not served here): a layout shown as
// the marker; subclasses fill it in refreshContent, the chart draws it at the value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout implements IMarker {

    private MPPointF mOffset = new MPPointF();
    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setOffset(MPPointF offset) {
        mOffset = offset == null ? new MPPointF() : offset;
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffset = new MPPointF(offsetX, offsetY);
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    /** The offset, moved so the marker stays inside the chart. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF result = new MPPointF(offset.x, offset.y);
        Chart chart = getChartView();
        // With no chart set, this stub moves nothing, unlike MPAndroidChart, which still pulls the
        // marker back past the left and top edges (e.g. posX 5 with offset x -20 gives -5) and
        // needs the chart only for the right and bottom edges.
        if (chart != null) {
            if (posX + result.x < 0) {
                result.x = -posX;
            } else if (posX + getWidth() + result.x > chart.getWidth()) {
                result.x = chart.getWidth() - posX - getWidth();
            }
            if (posY + result.y < 0) {
                result.y = -posY;
            } else if (posY + getHeight() + result.y > chart.getHeight()) {
                result.y = chart.getHeight() - posY - getHeight();
            }
        }
        return result;
    }

    /** Lays the marker out again, so its size fits the content just set. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
