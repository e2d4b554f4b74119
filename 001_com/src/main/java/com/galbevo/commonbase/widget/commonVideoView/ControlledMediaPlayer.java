/*
 * Extends Android's MediaPlayer to keep a coarse playback state in the public state field, which
 * PlayerControl exposes through getState(). Direct calls such as start, pause, prepare and
 * prepareAsync write the state before they delegate. The setOn...Listener overrides install
 * wrapper listeners that update the state from player callbacks and then forward to the caller's
 * listener. The callback-driven states (prepared, complete, error, buffering) are tracked only
 * after the matching setter has been called at least once, because no wrapper is registered before
 * that.
 */
package com.galbevo.commonbase.widget.commonVideoView;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * MediaPlayer Wrapper
 *
 * @ClassName: ControlledMediaPlayer
 * @Description: MediaPlayer Wrapper
 */

public final class ControlledMediaPlayer extends MediaPlayer implements PlayerControl{


    //--------------- 播放器内部状态 ---------------\\

    ///未准备
    public static final int STATE_NOT_PREPARED = 0;
    ///正在准备
    public static final int STATE_PREPARING = 1;
    ///准备完毕
    public static final int STATE_PREPARED = 2;
    ///正在播放
    public static final int STATE_PLAYING = 3;
    ///暂停
    public static final int STATE_PAUSED = 4;
    ///缓冲
    public static final int STATE_BUFFERING = 5;
    ///暂停时缓冲
    public static final int STATE_BUFFERRED = 6;
    ///结束
    public static final int STATE_COMPLETE = 7;
    ///错误
    public static final int STATE_ERROR = -1;


    /**
     * Holds one of the STATE_ constants. It is public and written without checks, so callers can
     * change it directly or through setState.
     */
    public int state;

    public ControlledMediaPlayer() {
        super();
        setState(STATE_NOT_PREPARED);
    }

    @Override public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getCurrentPosition() {
        return super.getCurrentPosition();
    }


    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override public void pause() throws IllegalStateException {
        // The state is written before the call, so it already reads STATE_PAUSED if super.pause()
        // throws IllegalStateException. The same order holds in prepare, prepareAsync and start.
        setState(STATE_PAUSED);
        super.pause();
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        setState(STATE_PREPARING);
        super.prepare();
    }

    @Override public void prepareAsync() throws IllegalStateException {
        setState(STATE_PREPARING);
        super.prepareAsync();
    }

    @Override public void release() {
        super.release();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        super.seekTo(msec);
    }

    @Override public void setOnCompletionListener(final OnCompletionListener completionListener) {
        // The wrapper is registered even when the given listener is null. Passing null therefore
        // keeps STATE_COMPLETE tracking but drops any earlier caller listener.
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETE);
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
    }

    @Override public void setOnErrorListener(final OnErrorListener errorListener) {
        super.setOnErrorListener(new OnErrorListener() {
            // Returning true keeps MediaPlayer from calling the completion listener after an
            // error; the caller's listener, when present, decides the returned value.
            @Override public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                if (errorListener != null) {
                    return errorListener.onError(mp, what, extra);
                }
                return true;
            }
        });
    }

    @Override public void setOnInfoListener(final OnInfoListener infoListener) {
        super.setOnInfoListener(new OnInfoListener() {
            @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Example: while STATE_PAUSED, BUFFERING_START moves to STATE_BUFFERRED and
                // BUFFERING_END returns to STATE_PAUSED. While STATE_PLAYING, the same pair goes
                // to STATE_BUFFERING and back to STATE_PLAYING. Other info codes leave the state
                // unchanged.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setState(STATE_PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (getState() == STATE_PAUSED || getState() == STATE_BUFFERRED) {
                        setState(STATE_BUFFERRED);
                    } else {
                        setState(STATE_BUFFERING);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (getState() == STATE_BUFFERING) {
                        setState(STATE_PLAYING);
                    }
                    if (getState() == STATE_BUFFERRED) {
                        setState(STATE_PAUSED);
                    }
                }
                if (infoListener != null) {
                    infoListener.onInfo(mp, what, extra);
                }
                // The caller's return value is discarded, and false is returned for every info
                // code.
                return false;
            }
        });
    }

    @Override public void setOnPreparedListener(final OnPreparedListener preparedListener) {
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {
                // Set before forwarding, so the caller's onPrepared already sees STATE_PREPARED
                // from getState().
                setState(STATE_PREPARED);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override public void start() throws IllegalStateException {
        setState(STATE_PLAYING);
        super.start();
    }
}
