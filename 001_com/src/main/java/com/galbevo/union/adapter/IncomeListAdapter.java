/*
 * Binds each income record to a row with its remark, date, signed amount and an optional note. The
 * amount string must start with a sign character: it picks the colour ("-" versus anything else),
 * and formatAmount keeps the sign while formatting the rest with CommonUtil.formatYuan.
 */
package com.galbevo.union.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.union.R;
import com.galbevo.union.entity.IncomeBean;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public IncomeListAdapter() {
        super(R.layout.union_item_rv_income_list);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeBean item) {
        helper.setText(R.id.tv_trade_type, item.getTradeRemark());
        helper.setText(R.id.tv_trade_date, item.getCreateDate());
        String symbol = item.getTradeAmount().substring(0, 1);
        if (symbol.equals("-")) {
            helper.setTextColor(R.id.tvTradeAmount, mContext.getResources().getColor(R.color.common_text_dark2));
        } else {
            helper.setTextColor(R.id.tvTradeAmount, Color.parseColor("#F27517"));
        }
        helper.setText(R.id.tvTradeAmount, formatAmount(item));

        String desc = item.getDesc();
        if (TextUtils.isEmpty(desc)) {
            // With no description the note is set gone so it takes no space; otherwise it is made
            // visible with a prefix.
            helper.setGone(R.id.tv_remark, false);
        } else {
            helper.setVisible(R.id.tv_remark, true);
            helper.setText(R.id.tv_remark, "备注:" + desc);
        }
    }

    public final String formatAmount(IncomeBean item) {
        String tradeAmount = item.getTradeAmount();
        // Example: "+1500" splits into "+" and the long 1500, which formatYuan formats. The first
        // character is always treated as the sign, so the remainder must parse as a long.
        return tradeAmount.substring(0, 1) + CommonUtil.formatYuan(Long.parseLong(tradeAmount.substring(1, tradeAmount.length())));
    }
}
