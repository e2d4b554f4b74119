/*
 * Base for native-ad video players that play an SdkPlayer inside a MediaView, with a CoverView
 * overlay, a LoadingView spinner and an optional end card. Subclasses create the player and cover,
 * then call configurePlayer, which hands the ad, layout, video size, play range, listener and
 * cover to the player. The playback and query methods forward to player and do nothing, or return
 * 0, null or false, while it is null. Subclasses choose where the spinner goes through
 * addViewToContainer, and whether the built-in end card is skipped through usesCustomLayout.
 */
package com.qq.e.comm.plugin.nativeadunified.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.gdtnativead.player.CoverView;
import com.qq.e.comm.plugin.gdtnativead.player.CoverView.CoverListener;
import com.qq.e.comm.plugin.gdtnativead.player.endcard.EndCard;
import com.qq.e.comm.plugin.gdtnativead.player.endcard.EndCardView;
import com.qq.e.comm.plugin.loading.LoadingView;
import com.qq.e.comm.plugin.media.video.SdkPlayer;
import com.qq.e.comm.plugin.media.video.SdkPlayer.PlayerListener;
import com.qq.e.comm.plugin.nativeadunified.NativeAdCallback;
import com.qq.e.comm.plugin.nativeadunified.NativeAdData;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.util.DisplayUtil;
import com.qq.e.comm.plugin.util.ViewUtil;

public abstract class AbstractVideoPlayer implements VideoPlayer {
  /**
   * Created once in the constructor and reused, so each player has a single spinner that
   * showLoading moves into place.
   */
  private final LoadingView loadingView;
  protected final View.OnTouchListener touchListener;
  protected final Context context;
  private final CoverListener coverListener;
  private final PlayerListener playerListener;
  protected final NativeAdCallback callback;
  protected MediaView mediaView;
  protected CoverView cover;
  protected EndCard endCard;
  protected SdkPlayer player;
  protected NativeAdData ad;
  /**
   * Both flags default to true and change only when a VideoOption is given. createCover reads
   * them, and the constructor sets them before any subclass calls createCover.
   */
  protected boolean needProgressBar = true;
  protected boolean needCoverImage = true;

  /**
   * mediaView must not be null here, because its context builds the loading view. Subclass
   * constructors run after this one, so every field set here is ready when their initPlayer runs.
   */
  public AbstractVideoPlayer(Context context, NativeAdData ad, VideoOption videoOption, CoverListener coverListener, final PlayerListener playerListener, NativeAdCallback callback, View.OnTouchListener touchListener, MediaView mediaView) {
    this.context = context;
    this.ad = ad;
    this.coverListener = coverListener;
    this.playerListener = playerListener;
    this.callback = callback;
    this.touchListener = touchListener;
    this.mediaView = mediaView;
    if (videoOption != null) {
      this.needCoverImage = videoOption.isNeedCoverImage();
      this.needProgressBar = videoOption.isNeedProgressBar();
    }
    this.loadingView = new LoadingView(this.mediaView.getContext());
  }

  /**
   * Reads the current cover field, so subclasses must assign cover before calling this, or the
   * player gets a null cover view.
   */
  protected void configurePlayer(SdkPlayer player) {
    player.setAd(ad);
    player.setAutoPlay(true);
    player.setFitsSystemWindows(true);
    player.setLayoutParams(createLayoutParams());
    player.setVideoSize(ad.getVideoWidth(), ad.getVideoHeight());
    // The play start and end come from the ad, so only that range of the video is played.
    player.setPlayRange(ad.getPlayStart(), ad.getPlayEnd());
    player.setPlayerListener(playerListener);
    player.setCoverView(cover);
  }


  @Override
  public SdkPlayer getPlayer() {
    return player;
  }

  /**
   * resume the player
   */
  @Override
  public void resumePlayer() {
    if (player != null) {
      player.resume();
    }
  }

  @Override
  public void hideEndCard() {
    if (endCard != null) {
      endCard.hide();
    }
  }

  @Override
  public void destroy() {
    // Player and cover are released, but their fields keep the references. Only endCard is
    // cleared, so a later addEndCard would build a new one.
    if (player != null) {
      player.release();
    }
    if (cover != null) {
      cover.release();
      cover.removeAllViews();
    }
    if (endCard != null) {
      endCard.destroy();
      endCard = null;
    }
  }

  /**
   * show loading
   */
  @Override
  public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    // A 46 dp square, converted to pixels by DisplayUtil with the application context, and centred
    // in its container.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(mediaView.getContext().getApplicationContext(), 46), DisplayUtil.dpToPx(mediaView.getContext().getApplicationContext(), 46));
    layoutParams.gravity = Gravity.CENTER;
    // Android refuses to add a view that already has a parent, so the spinner is detached first.
    // This makes repeated showLoading calls work.
    ViewUtil.removeFromParent(loadingView);
    addViewToContainer(loadingView, layoutParams);
  }

  /**
   * get video url which using for player
   *
   * @return url
   */
  @Override
  public String getVideoUrl() {
    return player != null ? player.getVideoUrl() : null;
  }

  @Override
  public void hideCover() {
    if (cover != null) {
      cover.hide();
    }
  }

  /**
   * get video current position
   *
   * @return time
   */
  @Override
  public int getCurrentPosition() {
    return player != null ? player.getCurrentPosition() : 0;
  }

  /**
   * get video time length
   *
   * @return time
   */
  @Override
  public int getDuration() {
    return player != null ? player.getDuration() : 0;
  }

  /**
   * show cover
   */
  @Override
  public void showCover() {
    if (cover != null) {
      cover.showWithTimeout(0, true);
    }
  }

  /**
   * hide loading
   */
  @Override
  public void hideLoading() {
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * check player if playing
   *
   * @return bool
   */
  @Override
  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  /**
   * show end card view
   */
  @Override
  public void showEndCard() {
    if (endCard != null) {
      endCard.show();
    }
  }

  /**
   * Fills the parent and centres the child. Used for the player, the end card and the views that
   * subclasses mount.
   */
  protected FrameLayout.LayoutParams createLayoutParams() {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    return layoutParams;
  }

  protected void addEndCard() {
    // The built-in end card is used only when the subclass has no layout of its own and the ad
    // carries end-card data. Otherwise this method does nothing.
    if (!usesCustomLayout() && !TextUtils.isEmpty(ad.getEndCardData())) {
      // The first call builds the view and its listeners. Later calls reuse the same view and only
      // move it to the current media view.
      if (endCard == null) {
        endCard = new EndCardView(context, ad);
        // Passes close events and clicks, with their text, on to the ad callback.
        endCard.setListener(new EndCardView.Listener() {
          @Override
          public void onClose() {
            callback.onClose();
          }

          @Override
          public void onClick(View view, String text) {
            callback.onEndCardClick(text);
          }
        });
        // Registered once, on the media view set when the end card is built. After each layout
        // pass it resizes the end card to match that media view.
        mediaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mediaView != null) {
              // Posted so that the resize runs after the current layout pass rather than changing
              // layout params in the middle of it.
              mediaView.post(new Runnable() {
                @Override
                public void run() {
                  // keep the end card the same size as the media view
                  if (endCard != null && endCard.getView() != null) {
                    ViewGroup.LayoutParams layoutParams = endCard.getView().getLayoutParams();
                    // A view that has not been attached yet has no layout params, so there is
                    // nothing to resize.
                    if (layoutParams == null) {
                      return;
                    }
                    // Params are updated only when the size differs. setLayoutParams requests a
                    // new layout, so updating every time would fire this listener again and again.
                    if (layoutParams.width != mediaView.getWidth() || layoutParams.height != mediaView.getHeight()) {
                      layoutParams.width = mediaView.getWidth();
                      layoutParams.height = mediaView.getHeight();
                      endCard.getView().setLayoutParams(layoutParams);
                    }
                  }
                }
              });
            }
          }
        });
      } else {
        // On the reuse path the view is detached from its old parent so it can be added to the
        // current media view.
        View rootView = endCard.getView();
        if (rootView != null) {
          ViewGroup parent = (ViewGroup) rootView.getParent();
          if (parent != null) {
            parent.removeView(rootView);
          }
        }
      }

      if (mediaView != null) {
        // Added after the media view's existing children, so by default it draws above the player
        // and the cover.
        mediaView.addView(endCard.getView(), createLayoutParams());
      }
    }
  }

  protected CoverView createCover() {
    // The two flags come from the VideoOption. The cover also gets the ad's report params,
    // auto-hide and the shared cover listener.
    CoverView cover = new CoverView(context, 1, ad.getImageUrl(), needProgressBar, needCoverImage);
    cover.setFullScreenMode(false);
    cover.setReportParams(ReportParams.from(ad));
    cover.setAutoHide(true);
    cover.setCoverListener(coverListener);
    return cover;
  }

  /**
   * pause the player
   */
  @Override
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * start the play
   */
  @Override
  public void play() {
    if (player != null) {
      player.play();
    }
  }

  /**
   * stop the play
   */
  @Override
  public void stop() {
    if (player != null) {
      player.stopPlayback(true, true);
    }
  }

  /**
   * replay the video after the video completed
   */
  @Override
  public void replay() {
    if (player != null) {
      player.replay();
    }
  }

  /**
   * load the video with a new url
   */
  @Override
  public void loadVideo(String url) {
    if (player != null) {
      player.loadVideo(url);
    }
  }

  /**
   * show or hide the cover
   */
  @Override
  public void setCoverVisible(boolean visible) {
    if (cover != null) {
      if (visible) {
        cover.show();
      } else {
        cover.hideAfter(0);
      }
    }
  }

  /**
   * custom loading progress
   */
  @Override
  public void setLoadingProgress(int progress) {
    if (loadingView != null) {
      loadingView.setProgress(progress);
    }
  }

  /**
   * set mediaView for render the video
   */
  @Override
  public void setMediaView(MediaView mediaView) {
    // Only stores the view. Subclasses override this to mount their views. showLoading and
    // addEndCard use whichever media view is stored when they run.
    this.mediaView = mediaView;
  }

  /**
   * Decides where the spinner from showLoading is placed.
   */
  public abstract void addViewToContainer(View view, FrameLayout.LayoutParams layoutParams);

  /**
   * True means the subclass shows its own end card, so addEndCard skips the built-in one.
   */
  public abstract boolean usesCustomLayout();
}
