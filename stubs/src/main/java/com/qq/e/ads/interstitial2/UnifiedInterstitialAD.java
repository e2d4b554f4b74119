// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: there is no ad service on this host, so
// loading (as a dialog or full screen) answers "no ad" (onNoAD, on the main thread after the call
// returns) and there is nothing to show or close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private UnifiedInterstitialADListener listener;

    /**
     * The activity is ignored, and nothing here ever reaches onADReceive, onVideoCached or the
     * render and display callbacks.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        answerNoAd();
    }

    public void loadFullScreenAD() {
        answerNoAd();
    }

    private void answerNoAd() {
        Log.d("UnifiedInterstitialAD", "load " + posId + ": no ad service here");
        handler.post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(NO_AD, "没有广告"));
            }
        });
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
    }
}
