package com.tencent.ocr.sdk.clip;

import android.view.View;

/**
 * The crop screen's cancel button (part of ClipImageActivity): tells the caller
 * and closes the screen.
 */
public class CancelClickListener implements View.OnClickListener {
    private final ClipImageActivity activity;

    public CancelClickListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipImageActivity.notifyCancel(activity);
        activity.finish();
    }
}
