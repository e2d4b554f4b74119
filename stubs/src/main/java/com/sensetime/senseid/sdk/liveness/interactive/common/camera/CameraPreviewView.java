// Stand-in for the SenseTime SenseID SDK's camera preview (no camera here): an empty dark frame.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreviewView extends FrameLayout {
    public CameraPreviewView(Context context) {
        super(context);
        setBackgroundColor(0xFF202020);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
    }
}
