/*
 * Centered tip popup whose title, message, button labels, cancel-button visibility and back-key
 * handling all come from a TipMsgBean. setTipMsg pushes the bean into the views of
 * common_popup_msg_tip. The other accessors look views up by id, so they depend on that layout
 * providing tv_content, ll_sure and ll_cancel. Touches outside the popup do not dismiss it.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.entity.TipMsgBean;

/**
 * 通用提示框
 */
public class TipDialog extends razerdp.basepopup.BasePopupWindow {

    /**
     * Holds the bean last passed to setTipMsg and stays null until then.
     */
    public TipMsgBean tipMsg;

    public TipDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        initPopup();
    }

    public final void initPopup() {

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_popup_msg_tip);
    }

    public TextView getContentView(){
        return (TextView) findViewById(R.id.tv_content);
    }

    public TipMsgBean getTipMsg() {
        return tipMsg;
    }

    public void setContentGravity(int gravity){
        ((TextView)findViewById(R.id.tv_content)).setGravity(gravity);
    }

    /**
     * One listener serves both buttons, so the caller tells them apart by the clicked view's id
     * (ll_sure or ll_cancel).
     */
    public void setClickListener(View.OnClickListener onButtonClickListener){
        findViewById(R.id.ll_sure).setOnClickListener(onButtonClickListener);
        findViewById(R.id.ll_cancel).setOnClickListener(onButtonClickListener);
    }

    public void setTipMsg(TipMsgBean tipMsg) {
        this.tipMsg = tipMsg;
        TextView tvTipTitle = (TextView) findViewById(R.id.tv_tip_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        LinearLayout llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        HcLinearLayout llSure = (HcLinearLayout) findViewById(R.id.ll_sure);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // TextUtils.isEmpty treats null as empty, so a missing title hides the title row entirely.
        if (TextUtils.isEmpty(tipMsg.getTipTitle())) {
            tvTipTitle.setVisibility(View.GONE);
        }else{
            tvTipTitle.setVisibility(View.VISIBLE);
            tvTipTitle.setText(tipMsg.getTipTitle());
        }
        tvContent.setText(tipMsg.getTipContent());
        // When cancel is hidden, the sure button is the only control along the bottom edge. It
        // therefore takes both dp_7 bottom corner radii and its own fill and press colors, and
        // refresh() applies them.
        if (tipMsg.isNeedCancel()) {
            llCancel.setVisibility(View.VISIBLE);
        } else {
            llCancel.setVisibility(View.GONE);
            llSure.setLeftBottomRadius(getContext().getResources().getDimension(R.dimen.dp_7));
            llSure.setRightBottomRadius(getContext().getResources().getDimension(R.dimen.dp_7));
            llSure.setSolidColor(ContextCompat.getColor(getContext(), R.color.common_bg_white));
            llSure.setPressSolidColor(ContextCompat.getColor(getContext(), R.color.common_click_color));
            llSure.refresh();
        }
        // An empty label keeps the text set in the layout, and the same holds for the cancel label
        // below.
        if (!TextUtils.isEmpty(tipMsg.getTipSure())) {
            tvSure.setText(tipMsg.getTipSure());
        }
        if (!TextUtils.isEmpty(tipMsg.getTipCancel())) {
            tvCancel.setText(tipMsg.getTipCancel());
        }
        setBackPressEnable(tipMsg.isBackPressEnable());
    }
}
