/*
 * Liveness screen built on the SDK's camera activity. startLivenessActivity prepares the picture
 * folder and the static storageFolder. onCreate checks the camera permission, onResume opens the
 * preview, and onCameraDataFetched turns the first NV21 frame into a JPEG and finishes.
 * storageFolder must be set by startLivenessActivity before the screen runs, because the frame
 * handler builds its file path from it.
 */
package com.sensetime.liveness.motion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galbevo.union.R;
import com.sensetime.senseid.sdk.liveness.interactive.common.app.AbstractCameraActivity;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for SenseTime's motion liveness screen (the liveness engine can't be had here), built on
 * the SDK's AbstractCameraActivity: the check passes on the first camera frame (the camera stand-in
 * shows what a test or the start command set), which is saved as one JPEG in storageFolder (encoded
 * through a Bitmap: YuvImage writes no bytes on this host) before the screen closes with RESULT_OK.
 * Without camera permission it closes with RESULT_CODE_NO_PERMISSIONS; Back closes it with
 * RESULT_CANCELED and no picture.
 */
public class MotionLivenessActivity extends AbstractCameraActivity {

    /**
     * Where the check's picture goes; ends with a separator.
     */
    public static String storageFolder;

    /**
     * Set by the first frame, so every later frame returns at once.
     */
    private boolean finished;

    /**
     * The intent that starts a check, with an emptied storageFolder for its picture.
     */
    public static Intent startLivenessActivity(Activity activity) {
        // Deletes old pictures so that, after a check, the folder holds only this check's JPEG.
        // The results of the deletes are not checked.
        File folder = new File(activity.getFilesDir(), "liveness");
        File[] old = folder.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        folder.mkdirs();
        storageFolder = folder.getPath() + File.separator;
        return new Intent(activity, MotionLivenessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senseid_activity_liveness);
        findViewById(R.id.liveness_back).setOnClickListener(v -> onBackPressed());
        if (!checkPermission(Manifest.permission.CAMERA)) {
            setResult(RESULT_CODE_NO_PERMISSIONS);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once finish has been called, so a closing screen opens no camera.
        if (!isFinishing()) {
            // Preview and frames are both requested at 640x480. The frame size actually used is
            // taken from cameraSize when each frame arrives.
            initCameraView(R.id.camera_preview, true, new Size(640, 480), new Size(640, 480));
        }
    }

    @Override
    public void onCameraDataFetched(byte[] data, Size cameraSize) {
        if (finished) {
            return;
        }
        // The flag is set before the write, so frames that arrive afterwards return above.
        finished = true;
        // The timestamp in the name keeps each file distinct.
        File picture = new File(storageFolder, "liveness_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream. On an IOException the partly written file is
        // removed and the result becomes RESULT_CODE_DETECT_FAIL, still followed by finish.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            toBitmap(data, cameraSize.getWidth(), cameraSize.getHeight()).compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            picture.delete();
            setResult(RESULT_CODE_DETECT_FAIL);
        }
        finish();
    }

    /** The NV21 frame (Y, then V and U for each 2x2 block) as an ARGB bitmap (BT.601). */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        // One int per pixel. The frame must hold width*height luma bytes plus half that many
        // chroma bytes; for example, 640x480 needs 460800 bytes.
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Integer BT.601 with a fixed-point factor of 1024: 1192/1024 ≈ 1.164 stretches
                // luma out of the 16–235 range. Values under 16 clamp to 0.
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16) * 1192;
                // Uses chroma row y/2, with the column rounded down to even. Example: pixel (3,5)
                // of a 640x480 frame reads V at 307200 + 2*640 + 2 = 308482, and U right after it.
                int vu = width * height + (y / 2) * width + (x & ~1);
                int v = (nv21[vu] & 0xff) - 128;
                int u = (nv21[vu + 1] & 0xff) - 128;
                // 1634, 833, 400 and 2066 are 1.596, 0.813, 0.391 and 2.018 scaled by 1024. Shifts
                // bind tighter than |, so each channel is placed before the OR.
                argb[y * width + x] = 0xff000000 | channel(luma + 1634 * v) << 16
                        | channel(luma - 833 * v - 400 * u) << 8 | channel(luma + 2066 * u);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(int scaled) {
        // Divides by 1024 and clamps. Example: 300000 >> 10 is 292, which clamps to 255, and a
        // negative sum clamps to 0.
        return Math.max(0, Math.min(255, scaled >> 10));
    }
}
