package com.tencent.ocr.sdk.clip;

import android.view.View;

/**
 * The crop screen's OK button (part of ClipImageActivity): crops.
 */
public class OkClickListener implements View.OnClickListener {
    private final ClipImageActivity activity;

    public OkClickListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipImageActivity.startCrop(activity);
    }
}
