/*
 * Marker for trend charts that picks its text from the type of the highlighted entry's data.
 * Reward and trade amounts go through CommonUtil.formatYuan, new merchant activations get a 户
 * suffix and buddy statistics get a 人 suffix. The marker is centred above the touched point.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerDevBuddyDetail;
import com.galbevo.pos.entity.PartnerDevMerTrendDetail;
import com.galbevo.pos.entity.PartnerTradeTrendDetail;
import com.galbevo.pos.entity.ProfitBarChartBean;

public class TrendMarkerView extends com.github.mikephil.charting.components.MarkerView {

    public final TextView contentView;

    public TrendMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // The checks run in order and are false for null, so null or unlisted data leaves the
        // previous text in place.
        Object object = e.getData();
        if (object instanceof ProfitBarChartBean) {
            ProfitBarChartBean data = (ProfitBarChartBean) object;
            contentView.setText(CommonUtil.formatYuan(data.getRewardAmount()));
        } else if (object instanceof PartnerTradeTrendDetail) {
            PartnerTradeTrendDetail data = (PartnerTradeTrendDetail) object;
            contentView.setText(CommonUtil.formatYuan(data.getTradeAmount()));
        } else if (object instanceof PartnerDevMerTrendDetail) {
            PartnerDevMerTrendDetail data = (PartnerDevMerTrendDetail) object;
            // The count is concatenated with the suffix, so 3 becomes "3户".
            contentView.setText(data.getNewActivateCount() + "户");
        } else if (object instanceof PartnerDevBuddyDetail) {
            PartnerDevBuddyDetail data = (PartnerDevBuddyDetail) object;
            contentView.setText(data.getStatNum() + "人");
        }
        // Called after setText so the superclass measures the marker with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // Half the width to the left and the full height up puts the marker's bottom centre on the
        // highlighted point.
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
