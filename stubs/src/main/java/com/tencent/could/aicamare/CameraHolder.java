// Stand-in for the Tencent AI camera library's CameraHolder (com.tencent.could.aicamare): there is no
// camera on this host, so the holder opens the platform Camera object only for its sizes and
// parameters, and its preview shows the picture a test or the start command put in front of it
// (setScene, a JPEG): while the preview runs it hands that picture on as NV21 frames of the camera
// size, about ten a second, on the main thread. With no picture the camera sees nothing and sends
// no frames. The picture stays until the holder is released.
package com.tencent.could.aicamare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;

import com.tencent.could.aicamare.callback.CameraEventListener;
import com.tencent.could.aicamare.callback.CameraLoggerCallBack;
import com.tencent.could.aicamare.entity.CameraConfig;

public class CameraHolder {

    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;
    private static final long FRAME_INTERVAL_MS = 100;

    private static byte[] scene;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraEventListener eventListener;
    private CameraLoggerCallBack loggerCallBack;
    private CameraConfig config;
    private Camera camera;
    private int cameraId;
    private boolean previewing;
    private byte[] frame;

    /** For a test or the start command: the picture (JPEG) in front of the camera. */
    public static synchronized void setScene(byte[] jpeg) {
        scene = jpeg;
    }

    private static synchronized byte[] scene() {
        return scene;
    }

    public void setEventListener(CameraEventListener listener) {
        this.eventListener = listener;
    }

    public void setLoggerCallBack(CameraLoggerCallBack callBack) {
        this.loggerCallBack = callBack;
    }

    public void initCameraHolder(Context context, CameraConfig config) {
        this.config = config;
        this.cameraId = config != null && !config.isBackCamera() ? 1 : 0;
    }

    public void openCamera(Context context) {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                log("open camera failed: " + e.getMessage());
                post(() -> eventListener.onEventError(1, "open camera failed"));
                return;
            }
        }
        log("camera opened");
        post(() -> eventListener.onCameraSucceed());
    }

    public void startPreviewWithTexture(TextureView view, SurfaceTexture texture) {
        if (camera == null) {
            post(() -> eventListener.onEventError(3, "camera is not open"));
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            post(() -> eventListener.onEventError(3, "start preview failed"));
            return;
        }
        previewing = true;
        post(() -> eventListener.onPreviewSucceed());
        handler.postDelayed(this::sendFrame, FRAME_INTERVAL_MS);
    }

    private void sendFrame() {
        if (!previewing || eventListener == null) {
            return;
        }
        byte[] picture = scene();
        if (picture != null) {
            if (frame == null) {
                frame = toNv21(picture);
            }
            if (frame != null) {
                eventListener.onDataFrameCallBack(frame.clone());
            }
        }
        handler.postDelayed(this::sendFrame, FRAME_INTERVAL_MS);
    }

    /** The picture scaled to the frame size, as NV21 (Y plane, then interleaved V and U). */
    private static byte[] toNv21(byte[] jpeg) {
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (decoded == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, FRAME_WIDTH, FRAME_HEIGHT, true);
        int[] argb = new int[FRAME_WIDTH * FRAME_HEIGHT];
        bitmap.getPixels(argb, 0, FRAME_WIDTH, 0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        byte[] nv21 = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        int uv = FRAME_WIDTH * FRAME_HEIGHT;
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                int c = argb[y * FRAME_WIDTH + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                int yy = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[y * FRAME_WIDTH + x] = (byte) Math.max(0, Math.min(255, yy));
                if (y % 2 == 0 && x % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, v));
                    nv21[uv++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return nv21;
    }

    public Camera getCurrentCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** The display rotation the frames need: none for landscape, 90 for portrait. */
    public int getCurrentRotate() {
        return config != null && config.isLand() ? 0 : 90;
    }

    public Camera.Size getCameraSize() {
        if (camera == null) {
            return null;
        }
        return camera.new Size(FRAME_WIDTH, FRAME_HEIGHT);
    }

    public void doFocus(boolean auto) {
        if (camera != null) {
            post(() -> eventListener.onAutoFocusSucceed());
        }
    }

    /** A tap focuses the camera. */
    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            doFocus(false);
        }
    }

    public void closeCamera() {
        previewing = false;
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            log("camera closed");
            if (eventListener != null) {
                eventListener.onCameraClosed();
            }
        }
    }

    public void release() {
        closeCamera();
        eventListener = null;
        frame = null;
        setScene(null);
    }

    private void post(Runnable event) {
        handler.post(() -> {
            if (eventListener != null) {
                event.run();
            }
        });
    }

    private void log(String msg) {
        if (loggerCallBack != null) {
            loggerCallBack.logger("CameraHolder", msg);
        }
    }
}
