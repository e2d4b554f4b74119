/*
 * Shows a chart marker whose text is picked by the class of the data attached to the highlighted
 * entry: a profit or trade amount formatted by CommonUtil.formatYuan, or an activation count with
 * a unit suffix.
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
import com.galbevo.helper.pos.entity.PartnerDevMerDetail;
import com.galbevo.helper.pos.entity.PartnerTradeDetail;
import com.galbevo.pos.entity.ProfitPieChartBean;

public class ProfitPieMarkerView extends MarkerView {

    public final TextView contentText;

    public ProfitPieMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        if (data instanceof ProfitPieChartBean) {
            ProfitPieChartBean entry = (ProfitPieChartBean) data;
            contentText.setText(CommonUtil.formatYuan(entry.getProfitAmount()));
        } else if (data instanceof PartnerTradeDetail){
            PartnerTradeDetail detail = (PartnerTradeDetail) data;
            contentText.setText(CommonUtil.formatYuan(detail.getTradeAmount()));
        } else if (data instanceof PartnerDevMerDetail){
            PartnerDevMerDetail detail = (PartnerDevMerDetail) data;
            contentText.setText(detail.getNewActivateNum() + "人");
        }
        // Data of any other type, including null, matches no branch, so the text from the previous
        // highlight stays.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Integer halving: a 121 by 40 pixel marker yields (-60, -40), centring it over the
        // highlighted point and drawing it above.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
