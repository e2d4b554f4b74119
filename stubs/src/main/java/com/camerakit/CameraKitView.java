// Stand-in for CameraKit's CameraKitView: there is no camera on this host, so the view shows
// nothing and captureImage hands back the JPEG a test or the start command set with setNextImage
// (nothing happens when none was set).
package com.camerakit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class CameraKitView extends FrameLayout {

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    private static byte[] nextImage;

    public CameraKitView(Context context) {
        super(context);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For a test or the start command: the JPEG the next captureImage hands back. */
    public static synchronized void setNextImage(byte[] jpeg) {
        nextImage = jpeg;
    }

    public void captureImage(final ImageCallback callback) {
        final byte[] jpeg;
        synchronized (CameraKitView.class) {
            jpeg = nextImage;
            nextImage = null;
        }
        // With no preset JPEG the callback is never called, whereas CameraKit's view takes a
        // picture with its open camera.
        if (jpeg == null) {
            Log.d("CameraKitView", "capture: no camera here");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onImage(this, jpeg));
    }

    /**
     * These lifecycle calls do nothing here, whereas CameraKit's view opens, previews and releases
     * the camera through them.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
