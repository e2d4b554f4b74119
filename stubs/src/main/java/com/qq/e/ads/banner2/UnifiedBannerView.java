// Stand-in for the GDT ad SDK's UnifiedBannerView: there is no ad service on this host, so the
// banner stays an empty frame and loading answers "no ad" (onNoAD, on the main thread after the
// call returns).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** How often a shown banner is replaced, in seconds (0: never). */
    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    /**
     * Never shows an ad or calls onADReceive: every load ends in onNoAD, and the refresh interval
     * is only logged.
     */
    public void loadAD() {
        Log.d("UnifiedBannerView", "load " + posId + " (refresh " + refreshSeconds + " s): no ad service here");
        handler.post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(NO_AD, "没有广告"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
