// Stand-in for the Tencent AI camera library (com.tencent.could.aicamare, no camera here): how the camera is opened.
package com.tencent.could.aicamare.entity;

public class CameraConfig {
    private boolean backCamera = true;
    private boolean mainThread;
    private boolean land;
    private int minFps;
    private int maxFps;
    private int preWidth;
    private int preHeight;
    private boolean byteDataBuffer;
    private boolean supportZoom;

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
    }

    public void setLand(boolean land) {
        this.land = land;
    }

    public boolean isLand() {
        return land;
    }

    public void setMinFps(int minFps) {
        this.minFps = minFps;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public int getMaxFps() {
        return maxFps;
    }

    public void setPreWidth(int preWidth) {
        this.preWidth = preWidth;
    }

    public void setPreHeight(int preHeight) {
        this.preHeight = preHeight;
    }

    public void setByteDataBuffer(boolean byteDataBuffer) {
        this.byteDataBuffer = byteDataBuffer;
    }

    public void setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
    }
}
