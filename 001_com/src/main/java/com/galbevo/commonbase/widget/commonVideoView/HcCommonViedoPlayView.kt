/*
 * Player view that inflates its own layout and passes user input to the controller: the play
 * button pauses or starts, dragging the seek bar seeks and updates the time label, and the exit
 * button leaves full screen only when the controller reports full screen. In return the controller
 * calls the show methods and setSeekBarAndTime to mirror playback. Every listener does nothing
 * while controller is null.
 */
package com.galbevo.commonbase.widget.commonVideoView

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galbevo.commonbase.R
import com.galbevo.commonbase.util.DateUtil

/**
 * 视频播放控件: 画面(svView)、播放/暂停按钮、进度条和时间, 由 CommonVideoViewController 驱动.
 */
class HcCommonViedoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Must be attached before taps or drags have any effect, since each listener only calls
     * through it when it is not null.
     */
    var controller: CommonVideoViewController? = null

    /**
     * 第一次拿到的画面纹理, 控件换父布局后重新挂到 svView 上
     */
    var mTextureView: SurfaceTexture? = null

    private val playView: ImageView
    private val seekBar: SeekBar
    private val playTimeView: TextView
    private val bufferingView: TextView
    private val controlLayout: View

    /**
     * 播放控制区是否可用, 不可用时隐藏
     */
    var controlsEnabled: Boolean = true
        set(value) {
            field = value
            // Setting false hides the control area at once, and showPlayControl reads the same
            // flag, so the area stays hidden later too.
            controlLayout.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.common_video_play_view, this, true)
        playView = findViewById(R.id.ivPlay)
        seekBar = findViewById(R.id.skBar)
        playTimeView = findViewById(R.id.tvPlayTime)
        bufferingView = findViewById(R.id.tvBuffering)
        controlLayout = findViewById(R.id.llControl)

        playView.setOnClickListener {
            // Until a controller is attached, a tap is ignored.
            val c = controller ?: return@setOnClickListener
            if (playView.isSelected) c.pausePlayback() else c.startPlayback()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek: setSeekBarAndTime and showPlayEnd also change
                // progress and fire this callback, but with fromUser false, so no seekTo is sent
                // back.
                if (fromUser) {
                    controller?.seekTo(progress)
                    playTimeView.text = DateUtil.formatDuration(progress)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        findViewById<View>(R.id.ivExitFull).setOnClickListener {
            controller?.let { if (it.isFullScreen()) it.exitFullScreen() }
        }
    }

    fun showPlayIcon() {
        // Selected means playing: the click handler reads this flag to pick pause over start, and
        // the buffering label is hidden once playback runs.
        playView.isSelected = true
        bufferingView.visibility = View.GONE
    }

    fun showPauseIcon() {
        playView.isSelected = false
    }

    fun showPlayEnd() {
        playView.isSelected = false
        // Jumps to the end, so the bar reads full and the time label shows the total length.
        seekBar.progress = seekBar.max
        playTimeView.text = DateUtil.formatDuration(seekBar.max)
    }

    fun showBuffering(percent: Int) {
        // The label is shown only for 0 to 99; for example 45 shows "45%", while 100 or a negative
        // value hides it, though its text is still set.
        bufferingView.visibility = if (percent in 0..99) View.VISIBLE else View.GONE
        bufferingView.text = "$percent%"
    }

    fun showPlayControl() {
        controlLayout.visibility = if (controlsEnabled) View.VISIBLE else View.GONE
        bufferingView.visibility = View.GONE
    }

    fun setSeekBarAndTime(position: Int?) {
        // A null position is ignored, leaving progress and time as they were.
        val current = position ?: return
        seekBar.progress = current
        playTimeView.text = DateUtil.formatDuration(current)
    }
}
