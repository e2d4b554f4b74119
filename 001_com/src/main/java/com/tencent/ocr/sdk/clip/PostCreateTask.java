package com.tencent.ocr.sdk.clip;

/**
 * Runs after the crop screen has its image (part of ClipImageActivity): puts the
 * first crop frame on it.
 */
public class PostCreateTask implements Runnable {
    private final ClipImageActivity activity;

    public PostCreateTask(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initCropFrameOnUiThread();
    }
}
