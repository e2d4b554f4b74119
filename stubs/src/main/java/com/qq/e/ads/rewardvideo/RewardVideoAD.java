// Stand-in for the GDT ad SDK's RewardVideoAD: there is no ad service on this host, so loading
// answers with an error ("no ad", on the main thread after the call returns) and there is no video
// to show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    /**
     * context and volumeOn are ignored here; in the SDK volumeOn says whether the video plays with
     * sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d("RewardVideoAD", "load " + posId + ": no ad service here");
        handler.post(() -> listener.onError(new AdError(NO_AD, "没有广告")));
    }

    public void showAD() {
    }
}
