package com.tencent.ocr.sdk.holder;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import com.tencent.youtu.sdkkitframework.pub.framework.b;

/**
 * Handed to the YouTu state machine when no state holds a best frame (part of YoutuHolder): runs
 * with the next frame the machine receives and sends that frame as the picture.
 */
public class FrameSubmitter implements Runnable {
    private final YoutuHolder holder;

    public FrameSubmitter(YoutuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        b.a frame = b.b().c;
        if (frame.a == null || holder.listener == null) {
            return;
        }
        holder.listener.sendYouTuFrameYuvImage(new YuvImage(frame.a, ImageFormat.NV21, frame.b, frame.c, null));
    }
}
