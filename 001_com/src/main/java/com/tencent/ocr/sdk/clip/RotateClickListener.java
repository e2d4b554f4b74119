package com.tencent.ocr.sdk.clip;

import android.view.View;

/**
 * The crop screen's rotate button (part of ClipImageActivity): turns the image a
 * quarter clockwise and starts a new crop frame on it.
 */
public class RotateClickListener implements View.OnClickListener {
    private final ClipImageActivity activity;

    public RotateClickListener(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputBitmap == null || activity.cropStarted) {
            return;
        }
        activity.rotation = (activity.rotation + 90) % 360;
        activity.inputBitmap.rotation = activity.rotation;
        activity.clipView.setBitmapHolder(activity.inputBitmap, true);
        activity.clipView.cropFrames.clear();
        CropFrame frame = activity.createCropFrame();
        frame.focused = true;
        activity.clipView.cropFrames.add(frame);
        activity.cropFrame = frame;
        activity.clipView.invalidate();
    }
}
