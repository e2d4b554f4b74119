// Stand-in for barcodescanner's BarcodeScannerView: there is no camera here, so the view shows only
// its view finder; startCamera/stopCamera/setFlash keep their state for the subclass.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout {

    private boolean cameraOn;
    private boolean flash;

    public BarcodeScannerView(Context context) {
        super(context);
        IViewFinder finder = createViewFinderView(context);
        if (finder instanceof View) {
            addView((View) finder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected IViewFinder createViewFinderView(Context context) {
        return new ViewFinderView(context);
    }

    /**
     * Only sets a flag; the real startCamera opens the camera and shows its preview.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setFlash(boolean flag) {
        flash = flag;
    }

    public boolean getFlash() {
        return flash;
    }
}
