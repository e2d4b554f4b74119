/*
 * Binds each withdrawal record to a row with a label naming the settlement bank and the card's
 * last four characters, the apply time, the status message and the amount formatted by
 * CommonUtil.formatYuan. The status text colour is set only for cashStatus 0, 1 or 2; other values
 * leave it unchanged.
 */
package com.galbevo.union.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.union.R;
import com.galbevo.union.entity.WithdrawRecordBean;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordBean, BaseViewHolder> {

    public WithdrawRecordAdapter() {
        super(R.layout.union_item_rv_withdraw_record);
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawRecordBean item) {
        helper.setText(R.id.tvDes, buildBankCardLabel(item));
        helper.setText(R.id.tvDate, item.getApplyTime());
        helper.setText(R.id.tvStatus, item.getCashStatusMsg());
        helper.setText(R.id.tvAmount, CommonUtil.formatYuan(item.getCashApplyAmt()));
        switch (item.getCashStatus()) {
            case 0:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FFA700"));
                break;

            case 1:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF574D"));
                break;

            case 2:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#00C369"));
                break;

            default:
                break;
        }
    }

    public final String buildBankCardLabel(WithdrawRecordBean item) {
        String settleBankName = item.getSettleBankName();
        String settleBankCardNo = item.getSettleBankCardNo();
        String tail = "";
        // A null card number or one shorter than four characters throws here; the stack trace is
        // printed and the label ends in empty parentheses. Example: card "12345678" gives the tail
        // "5678".
        try {
            tail = settleBankCardNo.substring(settleBankCardNo.length() - 4, settleBankCardNo.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "提现到" + settleBankName + "(" + tail + ")";
    }
}
