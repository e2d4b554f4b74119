/*
 * Shows profit entries as a date label plus an amount formatted by CommonUtil.formatYuan. The
 * dateType given at construction decides whether the label shows a full day or a month.
 */
package com.galbevo.union.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.union.R;
import com.galbevo.union.entity.ProfitDetailBean;

public class ProfitListAdapter extends BaseQuickAdapter<ProfitDetailBean, BaseViewHolder> {

    public int dateType;

    public ProfitListAdapter(int dateType) {
        super(R.layout.union_item_rv_profit_detail_list);
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitDetailBean item) {
        helper.setText(R.id.tvMonth, formatDate(item));
        helper.setText(R.id.tvProfit, CommonUtil.formatYuan(item.getIncomeAmount()));
    }

    public final String formatDate(ProfitDetailBean item) {
        String date = "";
        // dateType 1 splits tradeDate at character offsets 4, 6 and 8 into year, month and day.
        // Any other value splits tradeMonth at offsets 4 and 6 into year and month, so these
        // strings need at least 8 and 6 characters.
        if (dateType == 1) {
            String tradeDate = item.getTradeDate();
            date = String.format("%s年%s月%s日", tradeDate.substring(0, 4), tradeDate.substring(4, 6), tradeDate.substring(6, 8));
        } else {
            String tradeMonth = item.getTradeMonth();
            date = String.format("%s年%s月", tradeMonth.substring(0, 4), tradeMonth.substring(4, 6));
        }
        return date;
    }
}
