// Stand-in for the camera view's AspectRatio (Google's CameraView, copied into the open-merchant
// SDK): a width:height pair.
package com.torderel.openmerchantsdk.camera.base;

public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        // Not reduced, unlike the library's (4, 2 gives 2:1 there).
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
