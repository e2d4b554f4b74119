// Stand-in for the SenseTime SenseID SDK (liveness can't be had here): why the camera failed.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

public enum CameraError {
    OPEN_CAMERA_ERROR, NO_PICTURE
}
