// Stand-in for the GDT ad SDK's SplashAD: there is no ad service on this host, so fetching answers
// "no ad" (onNoAD, on the main thread after the call returns) and the container stays empty.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private final String posId;
    private final SplashADListener listener;

    /**
     * activity and fetchDelay are ignored here; in the SDK fetchDelay limits how long fetching may
     * take.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Log.d("SplashAD", "fetch " + posId + ": no ad service here");
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "没有广告")));
    }
}
