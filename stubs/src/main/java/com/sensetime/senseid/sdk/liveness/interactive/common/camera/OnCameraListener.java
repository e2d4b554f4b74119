// Stand-in for the SenseTime SenseID SDK (liveness can't be had here): what the camera reports.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

public interface OnCameraListener {
    void onError(CameraError error);

    /** One NV21 preview frame. */
    void onCameraDataFetched(byte[] image, Size imageSize);
}
