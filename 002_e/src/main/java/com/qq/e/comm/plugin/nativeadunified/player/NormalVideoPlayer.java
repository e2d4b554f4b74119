/*
 * Fallback video player that builds its own SdkPlayer and cover in the constructor, then places
 * both directly in the media view when setMediaView is called. If building or configuring the
 * SdkPlayer throws, the error is reported and construction continues. In that case player may be
 * null, and the base methods then do nothing. usesCustomLayout is always false, so the built-in
 * end card is added whenever the ad carries end-card data.
 */
package com.qq.e.comm.plugin.nativeadunified.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.gdtnativead.player.CoverView.CoverListener;
import com.qq.e.comm.plugin.media.video.PlayerConfig;
import com.qq.e.comm.plugin.media.video.PlayerViewUtil;
import com.qq.e.comm.plugin.media.video.SdkPlayer;
import com.qq.e.comm.plugin.media.video.SdkPlayer.PlayerListener;
import com.qq.e.comm.plugin.nativeadunified.NativeAdCallback;
import com.qq.e.comm.plugin.nativeadunified.NativeAdData;
import com.qq.e.comm.plugin.report.ErrorReporter;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.util.ViewUtil;

public class NormalVideoPlayer extends AbstractVideoPlayer {
    public NormalVideoPlayer(Context context, NativeAdData ad, VideoOption videoOption, CoverListener coverListener, PlayerListener playerListener, NativeAdCallback callback, View.OnTouchListener touchListener, MediaView mediaView) {
        super(context, ad, videoOption, coverListener, playerListener, callback, touchListener, mediaView);
        initPlayer();
    }

    private void initPlayer() {
        // The cover is created before the player so that configurePlayer can hand it over.
        cover = createCover();
        try {
            player = new SdkPlayer(context.getApplicationContext());
            configurePlayer(player);
        } catch (Exception e) {
            // Reports the ad's params with the stack trace under "msg". The exception is not
            // rethrown.
            ReportParams reportParams = ReportParams.from(ad);
            ReportExtras extras = new ReportExtras();
            extras.put("msg", Log.getStackTraceString(e));
            ErrorReporter.report(1060030, reportParams, 0, 0, extras);
        }
    }

    /**
     * set mediaView for render the video
     */
    @Override
    public void setMediaView(MediaView mediaView) {
        super.setMediaView(mediaView);
        ViewUtil.removeFromParent(cover);
        // Both views are detached so setMediaView can be called again with another media view.
        ViewUtil.removeFromParent(player);
        if (player != null) {
            // The player is added before the cover, so the cover draws above the video.
            mediaView.addView(player);
        }
        mediaView.addView(cover);
        PlayerViewUtil.bindPreviewImage(mediaView, ad.getImageUrl(), player);
        PlayerConfig.setReuseEnabled(false);
        // The ad callback is also the media view's click listener, so NativeAdCallback must
        // implement View.OnClickListener.
        mediaView.setOnClickListener(callback);
        if (touchListener != null) {
            mediaView.setOnTouchListener(touchListener);
        }
        // Posted so the cover is shown only after the media view has handled the views just added.
        mediaView.post(new Runnable() {
            @Override
            public void run() {
                if (cover != null) {
                    cover.showWithTimeout(3000, true);
                }
            }
        });
        addEndCard();
    }

    @Override
    public void suspend() {
        // do nothing
    }

    @Override
    public void addViewToContainer(View view, FrameLayout.LayoutParams layoutParams) {
        // The spinner goes straight into the media view; being added later, it draws above the
        // player and the cover.
        mediaView.addView(view, layoutParams);
    }

    @Override
    public boolean usesCustomLayout() {
        return false;
    }
}
