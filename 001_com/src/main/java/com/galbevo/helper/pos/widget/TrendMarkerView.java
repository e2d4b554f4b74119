/*
 * Shows a chart marker for trend charts, choosing its text by the class of the data attached to
 * the highlighted entry: a reward or trade amount formatted by CommonUtil.formatYuan, or a count
 * followed by a unit suffix. The text is set before the base class refresh, and getOffset then
 * positions the marker from the resulting width and height.
 */
package com.galbevo.helper.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.helper.pos.R;
import com.galbevo.helper.pos.entity.PartnerDevBuddyDetail;
import com.galbevo.helper.pos.entity.PartnerDevMerTrendDetail;
import com.galbevo.helper.pos.entity.PartnerTradeTrendDetail;
import com.galbevo.helper.pos.entity.ProfitBarChartBean;

public class TrendMarkerView extends MarkerView {

    public final TextView contentText;

    public TrendMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        if (data instanceof ProfitBarChartBean) {
            ProfitBarChartBean entry = (ProfitBarChartBean) data;
            contentText.setText(CommonUtil.formatYuan(entry.getRewardAmount()));
        } else if (data instanceof PartnerTradeTrendDetail) {
            PartnerTradeTrendDetail trendDetail = (PartnerTradeTrendDetail) data;
            contentText.setText(CommonUtil.formatYuan(trendDetail.getTradeAmount()));
        } else if (data instanceof PartnerDevMerTrendDetail){
            PartnerDevMerTrendDetail trendDetail = (PartnerDevMerTrendDetail) data;
            // The two count branches append different unit characters, so a count of 3 shows as
            // "3户" here but as "3人" for a PartnerDevBuddyDetail.
            contentText.setText(trendDetail.getNewActivateCount() + "户");
        } else if (data instanceof PartnerDevBuddyDetail){
            PartnerDevBuddyDetail trendDetail = (PartnerDevBuddyDetail) data;
            contentText.setText(trendDetail.getStatNum() + "人");
        }
        // Unmatched or null data sets no text, so the marker keeps showing the last value it
        // displayed.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
