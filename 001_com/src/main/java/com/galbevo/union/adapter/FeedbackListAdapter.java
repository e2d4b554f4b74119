/*
 * Binds each feedback entry to a row showing its update time and content, with a status label that
 * reads awaiting reply or replied depending on whether a reply message is present.
 */
package com.galbevo.union.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.union.R;
import com.galbevo.union.entity.FeedbackBean;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedbackListAdapter() {
        super(R.layout.union_item_rv_feedback);

    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackBean item) {
        helper.setText(R.id.tvDate, item.getUpdateTime());
        helper.setText(R.id.tv_detail, item.getContent());
        // A null reply and an empty reply both count as no reply yet, so the row gets the pending
        // label and its colour.
        if (TextUtils.isEmpty(item.getReplyMsg())) {
            helper.setText(R.id.tvStatus, "待回复");
            helper.setTextColor(R.id.tvStatus, Color.parseColor("#FFA700"));
        } else {
            helper.setText(R.id.tvStatus, "已回复");
            helper.setTextColor(R.id.tvStatus, Color.parseColor("#00C394"));
        }
    }
}
