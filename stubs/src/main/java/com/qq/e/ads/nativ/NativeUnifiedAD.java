// Stand-in for the GDT ad SDK's NativeUnifiedAD: there is no ad service on this host, so loading
// answers "no ad" (onNoAD), unless a test or the start command gave setNextAds the image addresses
// of the ads the next load returns (once). Either answer comes on the main thread after loadData
// returns. A returned ad shows nothing of its own; binding it only keeps its container.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private static List<String> nextAds;

    private final String posId;
    private final NativeADUnifiedListener listener;

    /** For a test or the start command: the image addresses of the ads the next load returns. */
    public static synchronized void setNextAds(List<String> imageUrls) {
        nextAds = imageUrls;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        final List<String> urls;
        synchronized (NativeUnifiedAD.class) {
            urls = nextAds;
            nextAds = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (urls == null || urls.isEmpty()) {
                Log.d("NativeUnifiedAD", "load " + posId + ": no ad service here");
                listener.onNoAD(new AdError(NO_AD, "没有广告"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (String url : urls.subList(0, Math.min(count, urls.size()))) {
                ads.add(new Ad(url));
            }
            listener.onADLoaded(ads);
        });
    }

    private static final class Ad implements NativeUnifiedADData {

        private final String imgUrl;
        private NativeAdContainer container;

        Ad(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Only the container is kept: the click views and logo position are ignored, so no ad logo
         * is added and no clicks or exposures are reported, unlike the library.
         */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
            this.container = container;
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            container = null;
        }
    }
}
