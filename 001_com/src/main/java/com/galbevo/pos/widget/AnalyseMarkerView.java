package com.galbevo.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.galbevo.pos.R$id;
import com.galbevo.pos.entity.AnalyseBean;

/**
 * Marker for candle entries and for entries that carry ChartDataListBean data.
 */
public class AnalyseMarkerView extends com.github.mikephil.charting.components.h {

    public final TextView contentView;

    public AnalyseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R$id.tvContent);
    }

    @Override
    public void a(Entry entry, com.github.mikephil.charting.highlight.d highlight) {
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            // Candle entries show the value from j(), formatted with 0 decimals and the flag set
            // to true.
            contentView.setText(com.github.mikephil.charting.utils.i.h(candleEntry.j(), 0, true));
        } else {
            // Every other entry must carry a ChartDataListBean, or the cast throws.
            AnalyseBean.ChartListBean.ChartDataListBean bean = (AnalyseBean.ChartListBean.ChartDataListBean) entry.b();
            String money = bean.getStatNumMsg();
            // The text is shown exactly as it was sent, with no formatting.
            contentView.setText(money);
        }
        super.a(entry, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.e getOffset() {
        return new com.github.mikephil.charting.utils.e(-(getWidth() / 2), -getHeight());
    }
}
