package com.qq.e.comm.plugin.nativeadunified.player;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.comm.plugin.media.video.SdkPlayer;

/**
 * Common control surface shared by normal, template-driven and image-only ad players.
 */
public interface VideoPlayer {
  /**
   * set mediaView for render the video
   */
  void setMediaView(MediaView mediaView);

  /**
   * suspend the player
   */
  void suspend();

  /**
   * resume the player
   */
  void resumePlayer();

  /**
   * pause the player
   */
  void pause();

  /**
   * start the play
   */
  void play();

  /**
   * stop the play
   */
  void stop();

  /**
   * replay the video after the video completed
   */
  void replay();

  /**
   * load the video with a new url
   */
  void loadVideo(String url);

  /**
   * show or hide the cover
   */
  void setCoverVisible(boolean visible);

  /**
   * show loading
   */
  void showLoading();

  /**
   * custom loading progress
   */
  void setLoadingProgress(int progress);

  /**
   * get video url which using for player
   *
   * @return url
   */
  String getVideoUrl();

  /**
   * get video current position
   *
   * @return time
   */
  int getCurrentPosition();

  /**
   * get video time length
   *
   * @return time
   */
  int getDuration();

  /**
   * show cover
   */
  void showCover();

  /**
   * hide cover
   */
  void hideCover();

  /**
   * hide loading
   */
  void hideLoading();

  /**
   * check player if playing
   *
   * @return bool
   */
  boolean isPlaying();

  /**
   * show end card view
   */
  void showEndCard();

  /**
   * hide end card view
   */
  void hideEndCard();

  /**
   * get native video player
   *
   * @return player
   */
  SdkPlayer getPlayer();

  /**
   * Releases the player and views. The instance should not be used afterwards.
   */
  void destroy();
}
