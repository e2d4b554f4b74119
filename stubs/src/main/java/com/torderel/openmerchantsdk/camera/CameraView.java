// Stand-in for the camera view (Google's CameraView, copied into the open-merchant SDK): there is
// no camera on this host, so the view shows nothing, opens "a camera" on start, and takePicture
// hands back the JPEG a test or the start command set with setNextPicture (nothing happens when
// none was set).
package com.torderel.openmerchantsdk.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private static byte[] nextPicture;

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int facing;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For a test or the start command: the JPEG the next takePicture hands back. */
    public static synchronized void setNextPicture(byte[] jpeg) {
        nextPicture = jpeg;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void start() {
        // Unlike the library's CameraView, which opens the device camera and its preview, this
        // only marks the view opened and calls onCameraOpened.
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void takePicture() {
        // Unlike the library, which captures from the open camera, this hands the preset JPEG back
        // once, then clears it.
        final byte[] jpeg;
        synchronized (CameraView.class) {
            jpeg = nextPicture;
            nextPicture = null;
        }
        if (jpeg == null) {
            Log.d("CameraView", "takePicture: no camera here");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPictureTaken(this, jpeg);
            }
        });
    }
}
