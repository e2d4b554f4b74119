package com.tencent.ocr.sdk.clip;

import android.graphics.Bitmap;

/**
 * The crop screen's recycler (part of ClipImageActivity): frees a bitmap the crop
 * view let go of, unless the screen still shows it.
 */
public class RecyclerCallback implements ClipImageView.Recycler {
    private final ClipImageActivity activity;

    public RecyclerCallback(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void recycle(Bitmap bitmap) {
        if (activity.inputBitmap == null || activity.inputBitmap.bitmap != bitmap) {
            bitmap.recycle();
        }
    }
}
