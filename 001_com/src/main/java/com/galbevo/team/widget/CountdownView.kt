/*
 * Shows a countdown in hour, minute and second fields, driven by a CountDownTimer that ticks once
 * a second. startCountdownBetween stores a finish callback, turns two time strings into seconds
 * with DateUtil.diffSeconds and starts the timer; each tick rewrites the fields, and onFinish
 * passes true to the callback. Each new start, and reset, cancels the running timer first.
 */
package com.galbevo.team.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galbevo.commonbase.util.LogUtil
import com.galbevo.team.R
import kotlinx.android.synthetic.main.team_count_down_layout.view.*

class CountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var countDownTimer: CountDownTimer? = null

    // Set only by startCountdownBetween; a direct startCountdown call reuses whatever callback an
    // earlier call left, or none.
    private var refreshCallback: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.team_count_down_layout, this, true)
    }

    fun setCountTextWhite() {
        tvCountTitle.setTextColor(Color.WHITE)
        tvHour.setSolidColor(Color.WHITE)
        tvHour.refreshBackground()
        tvMinute.setSolidColor(Color.WHITE)
        tvMinute.refreshBackground()
        tvSecond.setSolidColor(Color.WHITE)
        tvSecond.refreshBackground()
        tvSplit1.setTextColor(Color.WHITE)
        tvSplit2.setTextColor(Color.WHITE)
    }

    fun startCountdown(seconds: Long) {
        // Cancelling first keeps two timers from writing to the same fields.
        countDownTimer?.cancel()
        // A zero or negative duration makes CountDownTimer call onFinish at once, with no ticks.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onFinish() {

                LogUtil.logInfo("=======", "onFinish")
                refreshCallback?.invoke(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // 3725400 ms gives 3725 s: hour 1, minute 125 / 60 = 2, second 5, shown as
                // 01:02:05; %02d is only a minimum width, so 100 hours shows three digits.
                val totalSeconds = millisUntilFinished / 1000
                val hour = totalSeconds / 3600
                val minute = (totalSeconds % 3600) / 60
                val second = (totalSeconds % 3600) % 60
                if (tvHour != null) {
                    tvHour.text = String.format("%02d", hour)
                    tvMinute.text = String.format("%02d", minute)
                    tvSecond.text = String.format("%02d", second)
                }
            }
        }
        countDownTimer?.start()
    }


    /**
     * Stops a running countdown so a rebind can start a fresh one.
     */
    fun reset() {
        countDownTimer?.cancel()
    }

    fun startCountdownBetween(startTime: String, endTime: String, isRefresh: (Boolean) -> Unit) {
        refreshCallback = isRefresh
        LogUtil.logInfo("=======", com.galbevo.commonbase.util.DateUtil.diffSeconds(startTime, endTime).toString())
        startCountdown(com.galbevo.commonbase.util.DateUtil.diffSeconds(startTime, endTime))
    }
}
