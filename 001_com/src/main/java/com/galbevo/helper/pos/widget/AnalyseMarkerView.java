/*
 * Shows a chart marker whose text comes from the highlighted entry: the high value of a candle
 * entry, otherwise a message read from the entry's attached data object.
 */
package com.galbevo.helper.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.galbevo.helper.pos.R;
import com.galbevo.pos.entity.AnalyseBean;

public class AnalyseMarkerView extends MarkerView {

    public final TextView contentText;

    public AnalyseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) e;
            contentText.setText(Utils.formatNumber(candleEntry.getHigh(), 0, true));
        } else {
            // Entries that are not a CandleEntry must carry an
            // AnalyseBean.ChartListBean.ChartDataListBean as their data, or this cast fails.
            String statNumMsg = ((AnalyseBean.ChartListBean.ChartDataListBean) e.getData()).getStatNumMsg();
            contentText.setText(statNumMsg);
        }

        // Called after setText so the base class sizes the marker to the new text, which getOffset
        // then reads.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
