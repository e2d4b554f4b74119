/*
 * Chart marker that shows the highlighted value in one text view and sits centred above the
 * touched point. Candle entries show their high price; every other entry shows a message string
 * read from the bean attached as its data.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.AnalyseBean;

public class AnalyseMarkerView extends com.github.mikephil.charting.components.MarkerView {

    public final TextView contentView;

    public AnalyseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            // formatNumber gets 0 decimal digits with thousands separators on, so the high price
            // shows as a whole number with grouped digits.
            contentView.setText(com.github.mikephil.charting.utils.Utils.formatNumber(candleEntry.getHigh(), 0, true));
        } else {
            // Any non-candle entry must carry this bean type as its data: other data makes the
            // cast throw ClassCastException, and null data fails at getStatNumMsg.
            AnalyseBean.ChartListBean.ChartDataListBean bean = (AnalyseBean.ChartListBean.ChartDataListBean) entry.getData();
            String money = bean.getStatNumMsg();
            contentView.setText(money);
        }
        // Text is set before the superclass call, which measures and lays out the marker, so the
        // marker's size fits the new text.
        super.refreshContent(entry, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Integer division halves the width, so a 121-px-wide marker moves 60 px left and its full
        // height up, putting its bottom centre on the point.
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
