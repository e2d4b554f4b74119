// Stand-in for AMap location's AMapLocationClient: there is no location source on this host, so
// each startLocation answers the listener (on the main thread) with the position a test set with
// setNextLocation (taken by that answer), else with no fix: an AMapLocation whose error code is not 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The error code of the answer: no location source. */
    private static final int ERROR_NO_LOCATION = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;
    private boolean destroyed;
    private static double[] nextLocation;

    public AMapLocationClient(Context context) {
    }

    /** For a test: where the device is at the next fix (latitude, longitude). */
    public static synchronized void setNextLocation(double latitude, double longitude) {
        nextLocation = new double[]{latitude, longitude};
    }

    private static synchronized double[] takeNextLocation() {
        double[] location = nextLocation;
        nextLocation = null;
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // The option is kept but never read in this stub, unlike AMap's client, where it sets the
        // location mode, the interval and whether to locate only once.
        this.option = option;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        // Posts a single answer per startLocation in this stub, whereas AMap's client by default
        // keeps reporting at the option's interval until stopLocation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                AMapLocation location = new AMapLocation("lbs");
                double[] fix = takeNextLocation();
                if (fix != null) {
                    location.setLatitude(fix[0]);
                    location.setLongitude(fix[1]);
                } else {
                    location.setErrorCode(ERROR_NO_LOCATION);
                    location.setErrorInfo("no location source on this host");
                }
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        listener = null;
    }
}
