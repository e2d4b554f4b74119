/*
 * Plays a video in a HcCommonViedoPlayView through a ControlledMediaPlayer and keeps the view's
 * controls, seek bar and time labels in step with the player. Construction registers the
 * controller on the view and wires the player's completion, error, buffering, info, prepared and
 * surface callbacks. loadVideo prepares asynchronously; PreparedListener then enters full screen,
 * fills the seek bar and labels, seeks to 100 and calls startPlayback, which starts a repeating
 * progress timer. Full screen moves the view from its parent into the activity's decor view, and
 * exitFullScreen moves it back. timerDisposable is shared by the timer, pause, completion, error
 * and release paths, and as a LifecycleObserver the controller pauses on ON_PAUSE and releases on
 * ON_DESTROY.
 */
package com.galbevo.commonbase.widget.commonVideoView

import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.R
import com.galbevo.commonbase.util.CountDownUtils
import com.galbevo.commonbase.util.DateUtil
import io.reactivex.disposables.Disposable

/**
 * 全局视频播放控制器:
 * 1.使用初始化好的播放器控件HcCommonViedoPlayView;
 * 2.创建控制器, 例如:playerController = CommonVideoViewController(hcCommonVideoPlayView);
 * 3.初始化视频, playerController?.loadVideo(path)
 */
class CommonVideoViewController(private val playerView: HcCommonViedoPlayView) :
    LifecycleObserver {

    fun getCurrentPosition(): Int {
        // -1 when no player exists.
        return player?.currentPosition ?: -1
    }



    /**
     * 视频播放进度监听
     */
    private var timerDisposable: Disposable? = null

    /**
     * 视频是否全屏
     */
    private var fullScreen = false

    //添加到当前decorView上
    private var decorView: ViewGroup? = null
    //全屏前的父布局
    private var originalParent: ViewGroup? = null
    //全屏前的视频容器布局参数
    private var originalContainerParams: ViewGroup.LayoutParams? = null

    //底层播放器正常结束时，是否退出全屏
    private var exitFullScreenOnComplete = true

    //视频底层播放器
    private var player: PlayerControl? = ControlledMediaPlayer()

    /**
     * 全屏退出回调, 用于外部处理退出全屏事件
     */
    private var onExitFullScreenCallback: (() -> Unit)? = null
    /**
     * Holds one callback only, so a later call replaces the earlier one; it runs at the end of
     * exitFullScreen.
     */
    fun setOnExitFullScreenListener(event: () -> Unit) {
        onExitFullScreenCallback = event
    }

    /**
     * 全屏进入回调
     */
    private var onEnterFullScreenCallback: (() -> Unit)? = null
    /**
     * Holds one callback only; enterFullScreen invokes it after the view is in the decor view but
     * before fullScreen is set to true.
     */
    fun setOnEnterFullScreenListener(event: () -> Unit) {
        onEnterFullScreenCallback = event
    }

    /**
     * Property initializers and init blocks run in source order, so player is already created when
     * setupPlayerListeners reads it here; callback fields declared below start as null and are
     * only read later, from the player's callbacks.
     */
    init {
        playerView.controller = this
        setupPlayerListeners()
    }

    /**
     * 视频播放完成事件
     */
    private var onCompletionCallback: (() -> Unit)? = null
    /**
     * Holds one callback only; it runs from onCompletion after the timer is disposed and before
     * controls are re-enabled.
     */
    fun setOnCompletionListener(event: () -> Unit) {
        onCompletionCallback = event
    }

    /*===============================================
     *------------------内部初始化方法-------------------
     *===============================================*/
    /**
     * 为播放引擎设置监听
     */
    fun setupPlayerListeners() {

        // Listeners are only installed when the engine is a ControlledMediaPlayer; any other
        // PlayerControl gets no callbacks here.
        player?.apply {
            (this as? ControlledMediaPlayer)?.apply {

                //当视频播放完时的回调
                setOnCompletionListener(
                    object : MediaPlayer.OnCompletionListener {
                        // Disposing the timer stops seek-bar ticks once playback ends;
                        // exitFullScreenOnComplete starts true and is not reassigned in this
                        // class, so a completed video in full screen always leaves it.
                        override fun onCompletion(mediaPlayer: MediaPlayer?) {
                            playerView.showPlayEnd()
                            // 正常播放完成
                            timerDisposable?.dispose()
                            onCompletionCallback?.invoke()
                            setControlsVisible(true)

                            if (exitFullScreenOnComplete && this@CommonVideoViewController.isFullScreen()) {
                                exitFullScreen()
                            }
                        }
                    })
                //当发生错误时的回调
                setOnErrorListener(ErrorListener(this@CommonVideoViewController))

                //当设置数据源/在网络视频的时候，会重新尝试连接和缓冲，会调用该回调
                setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {

                    // The percent is forwarded unchanged to the view.
                    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {
                        playerView.showBuffering(percent)
                    }
                })

                //设置监听info的显示,包括缓冲开始，缓冲结束，正在播放，暂停等信息的
                setOnInfoListener(object : MediaPlayer.OnInfoListener {

                    // what and extra are ignored: the player's state code (or -1 with no player)
                    // is what gets passed to showBuffering; returning true marks the info as
                    // handled.
                    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                        playerView.showBuffering(player?.state ?: -1)
                        return true
                    }
                })


                //当播放器准备就绪的时候回调
                setOnPreparedListener(PreparedListener(this, this@CommonVideoViewController))

                /**
                 * 设定视频播放的View, 建立播放器与播放窗口视图的连接
                 * 设置播放视图
                 */
                val mVideoView = playerView.findViewById<TextureView>(R.id.svView)
                // The surface is bound only when the TextureView reports its texture available,
                // not at construction time.
                mVideoView.surfaceTextureListener = SurfaceListener(this,
                    this@CommonVideoViewController
                )

            }
        }

    }


    /**
     * 页面销毁时释放播放资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // 释放播放资源
        release()
    }

    /**
     * 当退后台时暂停播放
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // 3: 正在播放
        if (player?.state == ControlledMediaPlayer.STATE_PLAYING) {
            pausePlayback()
        }
    }

    /**
     * 判断当前视频 是否全屏.
     *
     * @return true if in fullscreen mode
     */
    fun isFullScreen(): Boolean = fullScreen

    /**
     * 设置播放控制区是否启用
     */
    fun setControlsVisible(visible: Boolean) {
        // Only forwards the flag to the view.
        playerView.controlsEnabled = visible
    }

    /**
     * Does nothing unless the state is playing; disposing the timer freezes the seek bar until
     * startPlayback starts a new one.
     */
    fun pausePlayback() {
        // 3: 正在播放
        if (player?.state == ControlledMediaPlayer.STATE_PLAYING) {
            player?.pause()
            playerView.showPauseIcon()
            // 停止 Timer
            timerDisposable?.dispose()
        }
    }

    /**
     * The context must be a FragmentActivity and its decor view a FrameLayout, otherwise the casts
     * throw ClassCastException. The video container is sized width × 1.73 by width of the decor
     * view at call time, e.g. a 1080-wide decor view gives 1868 × 1080.
     */
    fun enterFullScreen() {

        // 获取 Activity 的根视图
        val activity = playerView.context as FragmentActivity
        val decorView = activity.window.decorView as FrameLayout
        this.decorView = decorView
        // 设置屏幕为横屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        //隐藏虚拟 Bar，使用 Immersion 库
        ImmersionBar.with(activity)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        // 从当前父布局中移除
        val parent = playerView.parent as ViewGroup
        // On a repeat call the parent is already the decor view, so the originals are saved only
        // on the first entry and exitFullScreen restores the pre-full-screen layout.
        if (!fullScreen) originalParent = parent
        // A view can have only one parent; adding it to the decor view without removing it first
        // would throw IllegalStateException.
        parent.removeView(playerView)

        //设定视频容器布局参数
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        //处理视频显示比例
        val videoLayoutParams = RelativeLayout.LayoutParams(
            (decorView.width * 1.73).toInt(),
            decorView.width
        )
        val videoContainer = playerView.findViewById<RelativeLayout>(R.id.videoContainer)
        if (!fullScreen) originalContainerParams = videoContainer.layoutParams
        videoContainer.layoutParams = videoLayoutParams

        //设置视频播放控制器的背景色,展示为纯黑色
        playerView.setBackgroundColor(ContextCompat.getColor(playerView.context, R.color.black))

        // 将视频视图添加到 Activity 根视图中
        decorView.addView(playerView, layoutParams)

        // 全屏进入回调
        onEnterFullScreenCallback?.invoke()

        // 记录全屏状态
        fullScreen = true
    }


    /**
     * 释放资源
     */
    fun release() {
        // The timer is disposed first so no further tick reads the position from the released
        // player.
        timerDisposable?.dispose()
        player?.release()
    }


    /**
     * 这个方法用于初始化视频播放
     *
     * @param path 视频路径
     */
    fun loadVideo(path: String) {
        // reset lets the same player load a new path; prepareAsync returns at once and
        // PreparedListener continues the flow. A player that is not a ControlledMediaPlayer loads
        // nothing.
        player?.apply {
            (this as? ControlledMediaPlayer)?.apply {
                reset()
                setDataSource(path)
                prepareAsync()
            }
        }

    }

    /**
     * 开始播放
     */
    fun startPlayback() {
        // Starts only from paused, prepared or complete, so replay after completion works, while
        // calls in other states (e.g. still preparing) are ignored.
        if (player?.state == ControlledMediaPlayer.STATE_PAUSED || player?.state == ControlledMediaPlayer.STATE_PREPARED || player?.state == ControlledMediaPlayer.STATE_COMPLETE) {
            player?.start()
            playerView.showPlayIcon()
            startProgressTimer()
        }
    }

    /**
     * 启动播放进度计时器
     */
    fun startProgressTimer() {
        // The previous subscription is disposed first so two timers never update the seek bar at
        // once; the new one is captured in onSubscribe.
        timerDisposable?.dispose()
        CountDownUtils.countDown(1000, object :
            CountDownUtils.CountDownListener {
            // The tick's time argument is unused; each tick pushes the player's current position
            // to the view.
            override fun onTick(time: Long) {
                playerView.apply {
                    setSeekBarAndTime(player?.currentPosition)
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                timerDisposable = disposable
            }
        })
    }

    /**
     * 设置指定的跳转位置
     */
    fun seekTo(progress: Int) {
        // The value comes in the seek bar's units, whose max PreparedListener sets to the player's
        // duration.
        player?.seekTo(progress)
    }


    /**
     * Returning true from onError marks the error as handled, so MediaPlayer does not go on to
     * call the completion listener and the full-screen exit there does not run.
     */
    class ErrorListener(private val controller: CommonVideoViewController) :
        MediaPlayer.OnErrorListener {
        override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
            // 播放出错: 停止 Timer, 显示为暂停并放出控制区
            controller.timerDisposable?.dispose()
            controller.playerView.showPauseIcon()
            controller.setControlsVisible(true)
            return true
        }
    }

    class PreparedListener(
        private val mediaPlayer: ControlledMediaPlayer,
        private val controller: CommonVideoViewController
    ) : MediaPlayer.OnPreparedListener {
        /**
         * Order matters: full screen is entered first, then the seek bar max and labels are filled
         * from duration and the current position after the seek to 100, and startPlayback runs
         * last because it needs the prepared state.
         */
        override fun onPrepared(player: MediaPlayer?) {
            controller.setControlsVisible(false)
            controller.playerView.showPlayControl()
            controller.enterFullScreen()

            // 设置有效的播放时长
            controller.playerView.findViewById<SeekBar>(R.id.skBar)
                .apply { max = mediaPlayer.duration }

            // 跳转到100毫秒处
            controller.seekTo(100)
            // 同步当前播放进度
            controller.playerView.findViewById<SeekBar>(R.id.skBar)
                .apply { progress = mediaPlayer.currentPosition }
            // Both labels go through DateUtil.formatDuration, the same as the end-time label
            // below.
            controller.playerView.findViewById<TextView>(R.id.tvPlayTime)
                .apply { text = DateUtil.formatDuration(mediaPlayer.currentPosition).toString() }

            controller.playerView.findViewById<TextView>(R.id.tvEndTime)
                .apply { text = DateUtil.formatDuration(mediaPlayer.duration).toString() }

            // 开始播放并启动进度计时器
            controller.startPlayback()
        }
    }

    class SurfaceListener(
        private val mediaPlayer: ControlledMediaPlayer,
        private val controller: CommonVideoViewController
    ) : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {

        }

        /**
         * Returning false tells the TextureView not to release the texture, so the one kept in
         * mTextureView stays usable when the view is detached and re-added during full-screen
         * switches.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return false
        }

        /**
         * The first texture is stored and wrapped in a Surface for the player; on later calls the
         * stored texture is put back on the TextureView, so the player keeps drawing to the
         * surface it already has.
         */
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            if (controller.playerView.mTextureView == null) {
                controller.playerView.mTextureView = surface
                mediaPlayer.setSurface(Surface(controller.playerView.mTextureView))
                mediaPlayer.setScreenOnWhilePlaying(true)
            } else {
                mediaPlayer.setScreenOnWhilePlaying(true)
                controller.playerView.findViewById<TextureView>(R.id.svView)
                    .setSurfaceTexture(controller.playerView.mTextureView!!)
            }
        }
    }


    /**
     * 退出全屏
     */
    fun exitFullScreen() {
        // 设置屏幕为竖屏
        fullScreen = false
        (playerView.context as FragmentActivity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Reverses the hidden bars from enterFullScreen; fullScreen is already false at this
        // point, before any callback runs.
        ImmersionBar.with(playerView.context as FragmentActivity)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
        // Restores the container size saved on the first full-screen entry; if full screen was
        // never entered, the container keeps its current params.
        originalContainerParams?.let {
            playerView.findViewById<RelativeLayout>(R.id.videoContainer).layoutParams = it
        }
        //移除全屏添加的布局
        decorView?.removeView(playerView)

        // 恢复布局参数
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            playerView.context.resources.getDimension(R.dimen.dp_194).toInt()
        )

        // Clears the black background set in enterFullScreen.
        playerView.background = null
        // The view goes back into its saved parent with MATCH_PARENT width and the dp_194 height,
        // not with its pre-full-screen layout params.
        originalParent?.addView(playerView, layoutParams)
        // 退出全屏回调
        onExitFullScreenCallback?.invoke()
    }


}
