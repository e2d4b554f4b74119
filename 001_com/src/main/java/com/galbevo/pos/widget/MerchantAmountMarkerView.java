/*
 * Line-chart marker that shows a merchant trend amount in units of 万, cut to two decimals and
 * centred above the touched point.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MerchantMagTrendBean;

import java.math.BigDecimal;

public class MerchantAmountMarkerView extends com.github.mikephil.charting.components.MarkerView {

    public final TextView contentView;

    public MerchantAmountMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        MerchantMagTrendBean data = (MerchantMagTrendBean) e.getData();
        float amount = data.getAmount() / 10000f / 100;
        // Working from the string form keeps float rounding out. Shifting six places divides by
        // 1,000,000, so 12345678 becomes 12.345678, and ROUND_DOWN then truncates toward zero to
        // 12.34, shown as "12.34万".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(data.getAmount())).movePointLeft(6);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        contentView.setText(bigDecimal.toString() + "万");
        // Called after setText so the superclass measures the marker with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
