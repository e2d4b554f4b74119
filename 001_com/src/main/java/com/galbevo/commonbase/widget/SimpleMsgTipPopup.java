/*
 * Centered popup that inflates the common_popup_msg_tip2 layout as its content and cannot be
 * dismissed by touching outside it.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.galbevo.commonbase.R;

public class SimpleMsgTipPopup extends razerdp.basepopup.BasePopupWindow {

    public SimpleMsgTipPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        initPopup();
    }

    public final void initPopup() {

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_popup_msg_tip2);
    }
}
