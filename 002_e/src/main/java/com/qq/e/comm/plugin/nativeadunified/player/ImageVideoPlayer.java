/*
 * VideoPlayer for ads that are not videos. Its playback, cover, loading and end-card methods do
 * nothing, and its queries return fixed values, so callers can handle image ads through the same
 * interface. Only the constructor, destroy and setMediaView have effects. setMediaView shows the
 * AdVideoPlayer's view if AdPlayerManager created one for the ad, or else a plain ImageView loaded
 * from the ad's image URL.
 */
package com.qq.e.comm.plugin.nativeadunified.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.action.AdAction;
import com.qq.e.comm.plugin.config.AdPlayerCallback;
import com.qq.e.comm.plugin.config.AdPlayerManager;
import com.qq.e.comm.plugin.config.AdVideoPlayer;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.media.video.SdkPlayer;
import com.qq.e.comm.plugin.nativeadunified.NativeAdCallback;
import com.qq.e.comm.plugin.nativeadunified.NativeAdData;
import com.qq.e.comm.plugin.util.ViewUtil;
import com.qq.e.dl.view.event.ViewEvent;

public class ImageVideoPlayer implements VideoPlayer {
    private final AdVideoPlayer adPlayer;
    protected final NativeAdCallback callback;
    protected NativeAdData ad;
    protected MediaView mediaView;

    public ImageVideoPlayer(Context context, NativeAdData ad, NativeAdCallback callback, MediaView mediaView) {
        this.ad = ad;
        this.callback = callback;
        this.mediaView = mediaView;
        // May be null. setMediaView then falls back to loading the ad image into an ImageView.
        this.adPlayer = AdPlayerManager.getInstance().create(context, ad);
    }

    @Override
    public void destroy() {
        if (adPlayer != null) {
            adPlayer.release();
        }
    }

    @Override
    public void showLoading() {
        // do nothing
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void hideCover() {
        // do nothing
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        // A fixed 1, paired with a position of 0, so a position-to-duration ratio comes out as 0/1
        // = 0 rather than a division by zero.
        return 1;
    }

    @Override
    public void showCover() {
        // do nothing
    }

    @Override
    public void hideLoading() {
        // do nothing
    }

    @Override
    public boolean isPlaying() {
        // Always false, and getPlayer returns null, so callers never get an SdkPlayer from this
        // class.
        return false;
    }

    @Override
    public void suspend() {
        // do nothing
    }

    @Override
    public void showEndCard() {
        // do nothing
    }

    @Override
    public void hideEndCard() {
        // do nothing
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void play() {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public void replay() {
        // do nothing
    }

    @Override
    public void loadVideo(String url) {
        // do nothing
    }

    @Override
    public void setCoverVisible(boolean visible) {
        // do nothing
    }

    @Override
    public void setLoadingProgress(int progress) {
        // do nothing
    }

    @Override
    public SdkPlayer getPlayer() {
        return null;
    }

    @Override
    public void resumePlayer() {
        // do nothing
    }

    @Override
    public void setMediaView(MediaView mediaView) {
        // Each call adds a new view to the given media view. The ImageView path builds a fresh
        // ImageView each time, and the ad-player path detaches the shared view first.
        this.mediaView = mediaView;
        View view = null;
        if (adPlayer == null) {
            ImageView imageView = new ImageView(mediaView.getContext());
            view = imageView;
            ImageLoader.getInstance().load(ad.getImageUrl(), imageView);
        } else {
            view = adPlayer.getView();
            ViewUtil.removeFromParent(view);
            // Actions are forwarded to the ad callback after the default handling. Close is
            // ignored here: neither the default handling nor callback.onClose runs, unlike in
            // DlVideoPlayer.
            adPlayer.setCallback(new AdPlayerCallback(adPlayer, ad) {
                @Override
                public void onAction(AdAction action, ViewEvent event) {
                    super.onAction(action, event);
                    callback.onAction(action);
                }

                @Override
                public void onClose(ViewEvent event) {
                    // do nothing
                }
            });
        }
        this.mediaView.addView(view, createLayoutParams());
    }

    /**
     * Same params as the base player's helper, repeated because this class does not extend
     * AbstractVideoPlayer.
     */
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
