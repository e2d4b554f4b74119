/*
 * Video player whose SdkPlayer and container view come from an AdVideoPlayer that AdPlayerManager
 * builds for the ad; it does not create the player itself. The constructor runs initPlayer, which
 * sets ready only when the ad is a video and the AdVideoPlayer supplies both a player and a
 * container. The factory checks isReady to decide whether to use this class. setMediaView mounts
 * the ad player's view, installs its callback and end card, and repeats any showEndCard request
 * made earlier.
 */
package com.qq.e.comm.plugin.nativeadunified.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.action.AdAction;
import com.qq.e.comm.plugin.config.AdPlayerCallback;
import com.qq.e.comm.plugin.config.AdPlayerHolder;
import com.qq.e.comm.plugin.config.AdPlayerManager;
import com.qq.e.comm.plugin.config.AdVideoPlayer;
import com.qq.e.comm.plugin.config.DlParams;
import com.qq.e.comm.plugin.gdtnativead.player.CoverView.CoverListener;
import com.qq.e.comm.plugin.media.video.SdkPlayer.PlayerListener;
import com.qq.e.comm.plugin.nativeadunified.NativeAdCallback;
import com.qq.e.comm.plugin.nativeadunified.NativeAdData;
import com.qq.e.comm.plugin.util.JsonBuilder;
import com.qq.e.comm.plugin.util.ViewUtil;
import com.qq.e.dl.view.event.ViewEvent;

import org.json.JSONObject;

public class DlVideoPlayer extends AbstractVideoPlayer {
  private final AdVideoPlayer adPlayer;
  private final VideoOption videoOption;
  private FrameLayout container;
  /**
   * Set by showEndCard and cleared by suspend. setMediaView reads it to show the end card again
   * after the views are re-attached.
   */
  private boolean wantsEndCard;
  private boolean ready;

  public DlVideoPlayer(Context context, NativeAdData ad, VideoOption videoOption, CoverListener coverListener, PlayerListener playerListener, NativeAdCallback callback, View.OnTouchListener touchListener, MediaView mediaView) {
    super(context, ad, videoOption, coverListener, playerListener, callback, touchListener, mediaView);
    this.adPlayer = AdPlayerManager.getInstance().create(context, ad);
    this.videoOption = videoOption;
    initPlayer();
  }

  private void initPlayer() {
    if (adPlayer == null) {
      return;
    }

    if (!ad.isVideo()) {
      return;
    }

    adPlayer.setStateListener((AdPlayerHolder.StateListener) null);
    container = adPlayer.getContainer();
    player = adPlayer.getPlayer();
    if (player != null && container != null) {
      // The cover goes into the ad player's container, not the media view. The spinner goes there
      // too, through addViewToContainer.
      cover = createCover();
      container.addView(cover);
      configurePlayer(player);
      // The only place ready becomes true. Any early return leaves the player unusable, and the
      // factory falls back.
      ready = true;
    }
  }

  /**
   * Muted autoplay gives vidMut 1 and volume 0; unmuted gives 0 and 1. With no VideoOption the
   * muted values 1 and 0 are written. Common params are then appended.
   */
  private JSONObject buildReportJson() {
    JsonBuilder jsonBuilder = new JsonBuilder();
    if (videoOption != null) {
      jsonBuilder.put("vidMut", videoOption.getAutoPlayMuted() ? 1 : 0);
      jsonBuilder.put("volume", !videoOption.getAutoPlayMuted() ? 1 : 0);
    } else {
      jsonBuilder.put("vidMut", 1);
      jsonBuilder.put("volume", 0);
    }
    DlParams.appendCommonParams(jsonBuilder);
    return jsonBuilder.build();
  }

    @Override
    public void destroy() {
        // Releases the ad player before the base releases the SdkPlayer, the cover and the end
        // card.
        if (adPlayer != null) {
            adPlayer.release();
        }
        super.destroy();
    }

    /**
     * suspend the player
     */
    @Override
  public void suspend() {
    wantsEndCard = false;
    adPlayer.pauseVideo();
  }

  /**
   * show end card view
   */
  @Override
  public void showEndCard() {
    wantsEndCard = true;
    // When the ad player has its own end card, that one is shown; otherwise the base end-card view
    // is shown.
    if (usesCustomLayout()) {
      adPlayer.showEndCard();
    } else {
      super.showEndCard();
    }
  }

  @Override
  public boolean usesCustomLayout() {
    return adPlayer.hasCustomEndCard();
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * set mediaView for render the video
   */
  @Override
  public void setMediaView(MediaView mediaView) {
    super.setMediaView(mediaView);
    // Detached first so the same view can move from one media view to another.
    View view = adPlayer.getView();
    ViewUtil.removeFromParent(view);
    mediaView.addView(view, createLayoutParams());
    JSONObject reportJson = buildReportJson();
    adPlayer.setExtraData(reportJson);
    // Actions run the default handling and are then forwarded to the ad callback. A close also
    // notifies the callback and pauses the video.
    adPlayer.setCallback(new AdPlayerCallback(adPlayer, ad) {
      @Override
      public void onAction(AdAction action, ViewEvent event) {
        super.onAction(action, event);
        callback.onAction(action);
      }

      @Override
      public void onClose(ViewEvent event) {
        super.onClose(event);
        callback.onClose();
        adPlayer.pauseVideo();
      }
    });
    // Added after the ad player's view, so the built-in end card draws above it. An end card
    // requested before this call is shown now.
    addEndCard();
    if (wantsEndCard) {
      showEndCard();
    }
  }

  @Override
  public void addViewToContainer(View view, FrameLayout.LayoutParams layoutParams) {
    if (container != null) {
      container.addView(view, layoutParams);
    }
  }
}
