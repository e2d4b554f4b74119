/*
 * Bottom popup that lists the environments in AppConfig.environmentUrls. Picking one clears user
 * data, saves that environment's URL under BASE_URL and closes the popup. initViews runs in the
 * constructor and needs the layout from onCreateContentView to exist. Rows are built once, so the
 * list shows the map as it was at construction.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.util.CommonUtil2;
import com.galbevo.commonbase.util.SpUtil;
import com.torderel.openmerchantsdk.R;

import java.util.Map;

public class AccountDialog extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    public AccountDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_account_list);
    }

    public final void initViews() {
        LinearLayout container = (LinearLayout) findViewById(R.id.union_account_list);
        findViewById(R.id.close).setOnClickListener(this);

        // Adds one clickable, centred row, 50 dp tall and labelled with the entry's key, for each
        // entry.
        for (Map.Entry<String, String> entry : AppConfig.environmentUrls.entrySet()) {
            String msg = entry.getKey();
            String url = entry.getValue();
            TextView tip = new TextView(getContext());
            tip.setText(msg);
            tip.setGravity(Gravity.CENTER);
            tip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getContext().getResources().getDimension(R.dimen.dp_50)));
            tip.setClickable(true);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Existing user data is cleared first, and only then is the chosen URL stored.
                    CommonUtil2.clearUserData();
                    SpUtil.putString("BASE_URL", url);
                    dismiss();
                }
            });
            container.addView(tip);
        }
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides down by the popup's own height over 500 ms; the show animation runs the reverse.
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
