// Stand-in for the SenseTime SenseID SDK's CameraUtil: there is no camera on this host, so the
// preview shows the picture a test or the start command put in front of it (setNextImage, a JPEG,
// taken by the next preview): it hands that picture on as NV21 frames of the camera size, about
// ten a second on the main thread, until the camera is released. With no picture it sends nothing.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public class CameraUtil {
    private static final long FRAME_INTERVAL_MS = 100;
    private static byte[] nextImage;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraListener listener;
    private boolean usingFrontCamera;
    private Size cameraSize = new Size(640, 480);
    private Size previewSize = cameraSize;
    private int orientation;
    private byte[] frame;

    /** For a test or the start command: the picture (JPEG) the next preview shows. */
    public static synchronized void setNextImage(byte[] jpeg) {
        nextImage = jpeg;
    }

    private static synchronized byte[] takeNextImage() {
        byte[] image = nextImage;
        nextImage = null;
        return image;
    }

    /**
     * view is ignored here and nothing is drawn into it, where the SDK shows the camera preview in
     * it.
     */
    public void setPreviewView(CameraPreviewView view, boolean usingFrontCamera, Size cameraSize, Size previewSize, int displayRotation) {
        this.usingFrontCamera = usingFrontCamera;
        if (cameraSize != null) {
            this.cameraSize = cameraSize;
        }
        this.previewSize = previewSize != null ? previewSize : this.cameraSize;
        this.orientation = (usingFrontCamera ? 270 : 90) - displayRotation * 90;
        byte[] jpeg = takeNextImage();
        frame = jpeg == null ? null : toNv21(jpeg, this.cameraSize.getWidth(), this.cameraSize.getHeight());
        handler.postDelayed(this::sendFrame, FRAME_INTERVAL_MS);
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    private void sendFrame() {
        if (listener != null && frame != null) {
            listener.onCameraDataFetched(frame.clone(), cameraSize);
        }
        if (frame != null) {
            handler.postDelayed(this::sendFrame, FRAME_INTERVAL_MS);
        }
    }

    private static byte[] toNv21(byte[] jpeg, int width, int height) {
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (decoded == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                nv21[y * width + x] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if (y % 2 == 0 && x % 2 == 0) {
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                }
            }
        }
        return nv21;
    }

    public boolean isUsingFrontCamera() {
        return usingFrontCamera;
    }

    public int getCameraOrientation() {
        return (orientation + 360) % 360;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void releaseCamera() {
        handler.removeCallbacksAndMessages(null);
        frame = null;
        listener = null;
    }
}
