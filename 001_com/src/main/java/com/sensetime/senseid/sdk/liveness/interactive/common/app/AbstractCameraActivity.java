/*
 * Base activity that owns a camera helper and passes its preview frames to subclasses. A subclass
 * calls initCameraView once its content view is set, and the helper then sends each frame to the
 * abstract onCameraDataFetched. onPause detaches the listener and releases the camera. A camera
 * error sets RESULT_CODE_CAMERA_ERROR as the activity result and finishes the activity.
 * checkPermission answers runtime permission queries, and convertResultCode maps the SDK's
 * ResultCode values onto the integer codes declared here, returning -1 for any value it does not
 * list.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraError;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.OnCameraListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

/**
 * Using {@link CameraUtil} to preview frames.
 * Handle permissions check by {@link #checkPermission(String...)}.
 * Convert {@link ResultCode} to SDK defined result code {@link #RESULT_CODE_DETECT_FAIL}.
 *
 */
public abstract class AbstractCameraActivity extends Activity {
    /**
     * Integer codes handed back as activity results. This class sets only RESULT_CODE_CAMERA_ERROR
     * itself; convertResultCode produces the codes from 0x04 to 0x17.
     */
    public static final int RESULT_CODE_NO_PERMISSIONS = 0x02;
    public static final int RESULT_CODE_CAMERA_ERROR = 0x03;

    public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND = 0x04;
    public static final int RESULT_CODE_WRONG_STATE = 0x05;
    public static final int RESULT_CODE_LICENSE_EXPIRE = 0x06;
    public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH = 0x07;
    public static final int RESULT_CODE_CHECK_LICENSE_FAIL = 0x08;
    public static final int RESULT_CODE_TIMEOUT = 0x09;
    public static final int RESULT_CODE_CHECK_MODEL_FAIL = 0x0A;
    public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND = 0x0B;
    public static final int RESULT_CODE_ERROR_API_KEY_SECRET = 0x0C;
    public static final int RESULT_CODE_MODEL_EXPIRE = 0x0D;
    public static final int RESULT_CODE_SERVER = 0x0E;
    public static final int RESULT_CODE_DETECT_FAIL = 0x0F;
    public static final int RESULT_CODE_FACE_STATE = 0x10;
    public static final int RESULT_CODE_SDK_VERSION_MISMATCH = 0x11;
    public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED = 0x12;
    public static final int RESULT_CODE_FACE_COVERED = 0x13;
    public static final int RESULT_CODE_NETWORK_TIMEOUT = 0x14;
    public static final int RESULT_CODE_FARCLOSE_INVALID = 0x15;
    public static final int RESULT_CODE_INVALID_ARGUMENTS = 0x16;
    public static final int RESULT_CODE_HACK = 0x17;

    /**
     * Stays null until initCameraView runs, so before then the getters below return false, 0 and
     * null.
     */
    private CameraUtil cameraUtil = null;

    /**
     * Receives each frame the camera helper forwards through the listener installed in
     * initCameraView, together with that frame's dimensions.
     */
    public abstract void onCameraDataFetched(byte[] data, Size cameraSize);

    /**
     * @param permissions check permissions.
     * @return return {@code true} if all given permissions are granted.
     */
    public boolean checkPermission(String... permissions) {
        // A null or empty array counts as granted and falls through to true.
        if (null != permissions && permissions.length > 0) {
            // Before API 23, permissions are granted at install time, so no runtime check is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }

            // Stops at the first permission that is not granted. For example, with two permissions
            // where the second is denied, it returns false after two checks.
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param cameraViewResId camera preview view res id.
     * @param usingFrontCamera using front camera or back camera.
     * @param cameraSize target camera size.
     * @param previewSize output preview size.
     *
     * init camera after {@link #onCreate(android.os.Bundle)} with essential parameters.
     */
    public void initCameraView(int cameraViewResId, boolean usingFrontCamera, Size cameraSize, Size previewSize) {
        // Each call builds a new helper and replaces any previous one.
        cameraUtil = new CameraUtil();

        CameraPreviewView previewView = findViewById(cameraViewResId);
        // findViewById must find a CameraPreviewView, so the content view has to be set before
        // this call. The current display rotation is passed along with the camera choice and both
        // sizes.
        cameraUtil.setPreviewView(previewView, usingFrontCamera, cameraSize, previewSize, getWindowManager().getDefaultDisplay().getRotation());
        cameraUtil.setOnCameraListener(new OnCameraListener() {
            @Override
            public void onError(CameraError error) {
                // Any camera error ends the activity with RESULT_CODE_CAMERA_ERROR.
                setResult(RESULT_CODE_CAMERA_ERROR);
                finish();
            }

            @Override
            public void onCameraDataFetched(byte[] image, Size imageSize) {
                // The qualified call reaches the activity's abstract method rather than the
                // listener's method of the same name.
                AbstractCameraActivity.this.onCameraDataFetched(image, imageSize);
            }
        });
    }

    /**
     * @return return {@code true} if using front camera.
     */
    public boolean isUsingFrontCamera() {
        return null != cameraUtil && cameraUtil.isUsingFrontCamera();
    }

    /**
     * @return return camera preview orientation.
     */
    public int getCameraOrientation() {
        return null == cameraUtil ? 0 : cameraUtil.getCameraOrientation();
    }

    /**
     * @return return actual camera preview size.
     */
    public Size getPreviewSize() {
        return null == cameraUtil ? null : cameraUtil.getPreviewSize();
    }

    /**
     * Close camera preview.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Detaches the listener before releasing the camera, so callbacks stop reaching this
        // activity through the helper.
        if (null != cameraUtil) {
            cameraUtil.setOnCameraListener(null);
            cameraUtil.releaseCamera();
        }
    }

    /**
     * Maps an SDK ResultCode to the public codes above. Codes not listed return -1, and a null
     * argument throws from the enum switch.
     */
    public int convertResultCode(ResultCode resultCode) {
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return RESULT_CODE_LICENSE_FILE_NOT_FOUND;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return RESULT_CODE_WRONG_STATE;
            case STID_E_LICENSE_EXPIRE:
                return RESULT_CODE_LICENSE_EXPIRE;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
            case STID_E_LICENSE_INVALID:
                return RESULT_CODE_CHECK_LICENSE_FAIL;
            case STID_E_TIMEOUT:
                return RESULT_CODE_TIMEOUT;
            case STID_E_MODEL_INVALID:
                return RESULT_CODE_CHECK_MODEL_FAIL;
            case STID_E_MODEL_FILE_NOT_FOUND:
                return RESULT_CODE_MODEL_FILE_NOT_FOUND;
            case STID_E_API_KEY_INVALID:
                return RESULT_CODE_ERROR_API_KEY_SECRET;
            case STID_E_MODEL_EXPIRE:
                return RESULT_CODE_MODEL_EXPIRE;
            case STID_E_SERVER_ACCESS:
                return RESULT_CODE_SERVER;
            // Config-check failures and detection failures share RESULT_CODE_DETECT_FAIL.
            case STID_E_CHECK_CONFIG_FAIL:
            case STID_E_DETECT_FAIL:
                return RESULT_CODE_DETECT_FAIL;
            case STID_E_NOFACE_DETECTED:
                return RESULT_CODE_FACE_STATE;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return RESULT_CODE_SDK_VERSION_MISMATCH;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return RESULT_CODE_PLATFORM_NOTSUPPORTED;
            case STID_E_FACE_COVERED:
                return RESULT_CODE_FACE_COVERED;
            case STID_E_SERVER_TIMEOUT:
                return RESULT_CODE_NETWORK_TIMEOUT;
            case STID_E_FARCLOSE_INVALID:
                return RESULT_CODE_FARCLOSE_INVALID;
            case STID_E_INVALID_ARGUMENTS:
                return RESULT_CODE_INVALID_ARGUMENTS;
            case STID_E_HACK:
                return RESULT_CODE_HACK;
            default:
                return -1;
        }
    }
}
