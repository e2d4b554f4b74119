/*
 * Chart marker that picks its text from the runtime type of the highlighted entry's data. Profit
 * and trade details go through CommonUtil.formatYuan, activation counts get a 人 suffix and
 * merchant trend amounts become 万 values. Like the other markers, it is centred above the touched
 * point.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MerchantMagTrendBean;
import com.galbevo.pos.entity.PartnerDevMerDetail;
import com.galbevo.pos.entity.PartnerTradeDetail;
import com.galbevo.pos.entity.ProfitPieChartBean;

/**
 * 收益占比markView
 */
public class ProfitMarkerView extends com.github.mikephil.charting.components.MarkerView {

    public final TextView contentView;

    public ProfitMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        // The instanceof checks fail for null and for unlisted types, so such data leaves the text
        // view showing its previous value.
        Object object = entry.getData();
        if (object instanceof ProfitPieChartBean) {
            ProfitPieChartBean data = (ProfitPieChartBean) object;
            contentView.setText(CommonUtil.formatYuan(data.getProfitAmount()));
        } else if (object instanceof PartnerTradeDetail) {
            PartnerTradeDetail data = (PartnerTradeDetail) object;
            contentView.setText(CommonUtil.formatYuan(data.getTradeAmount()));
        } else if (object instanceof PartnerDevMerDetail) {
            PartnerDevMerDetail data = (PartnerDevMerDetail) object;
            // The count is joined to the suffix as is, so 5 becomes "5人".
            contentView.setText(data.getNewActivateNum() + "人");
        } else if (object instanceof MerchantMagTrendBean) {
            // stripTrailingZeros drops zero padding and toPlainString avoids exponent form:
            // 12300000 gives "12.3万" and 10000000 gives "10万", not "1E+1万". Nothing is truncated
            // here, so 12345678 shows as "12.345678万", unlike the two-decimal cut in
            // MerchantAmountMarkerView.
            MerchantMagTrendBean data = (MerchantMagTrendBean) object;
            // The raw amount is divided by 1,000,000 before the 万 suffix, as
            // MerchantAmountMarkerView does with the same field.
            contentView.setText(new java.math.BigDecimal(String.valueOf(data.getAmount()))
                    .movePointLeft(6).stripTrailingZeros().toPlainString() + "万");
        }

        // Called after setText so the superclass measures the marker with the new text.
        super.refreshContent(entry, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
    }
}
