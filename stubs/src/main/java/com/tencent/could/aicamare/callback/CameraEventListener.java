// Stand-in for the Tencent AI camera library (com.tencent.could.aicamare, no camera here): what the camera reports.
package com.tencent.could.aicamare.callback;

public interface CameraEventListener {
    void onCameraSucceed();

    void onPreviewSucceed();

    void onAutoFocusSucceed();

    void onCameraClosed();

    /** One NV21 preview frame of the camera size. */
    void onDataFrameCallBack(byte[] data);

    /** 1 open error, 2 close error, 3 preview error, 4 to 6 focus errors. */
    void onEventError(int code, String message);
}
