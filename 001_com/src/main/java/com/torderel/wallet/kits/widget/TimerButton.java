/*
 * Button that disables itself, counts down once per second, then restores its text and re-enables.
 * start schedules a TimerTask on a background java.util.Timer, and the task only posts message 901
 * to handler. handler runs on the thread that created the view, where it updates the text or a
 * TimerCountingListener and calls reset when the count reaches zero. The timerTask field also
 * serves as the running flag that start checks.
 */
package com.torderel.wallet.kits.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 包含计时功能的按钮
 *
 */
public class TimerButton extends Button {

    public int countdown;

    public TimerListener listener;

    public TimerTask timerTask;

    public String originalText;

    public Timer timer;

    /**
     * Each tick shows the current value, then decrements it. For example, start(60) shows 60 after
     * one second and 1 after sixty seconds; the sixty-first tick finds 0 and resets, so the button
     * stays disabled for about 61 seconds.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 901:
                    Logs.debug("time:" + countdown);
                    if (countdown > 0) {
                        // A plain TimerListener gets no per-second call, so the button instead
                        // shows the kits_second string formatted with the count.
                        if (listener != null && listener instanceof TimerCountingListener) {
                            TimerCountingListener countingListener = (TimerCountingListener)listener;
                            countingListener.onCountdown(countdown);
                        } else {
                            TimerButton.this.setText(getResources().getString(R.string.kits_second, countdown));
                        }
                        countdown--;
                    } else {
                        reset();
                    }
                    break;
            }
        }
    };

    public TimerButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.originalText = this.getText().toString();
        timer = new Timer();
    }

    /**
     * 重置
     *
     */
    public void reset() {
        // Cancelling only the task keeps the shared Timer usable for the next start. onCancel
        // fires both when the count ends and on a manual reset, and clearing timerTask lets start
        // run again.
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            setCompoundDrawables(null, null, null, null);
            setText(originalText);
            if (listener != null) {
                listener.onCancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timerTask = null;
        this.setEnabled(true);
    }

    /**
     * 开始倒计时
     *
     * @param countTime 倒计时时长
     */
    public void start(int countTime) {
        // Returns without effect while a countdown runs, so repeated taps neither restart it nor
        // stack tasks.
        if (timerTask != null)
            return;
        this.setEnabled(false);
        if (listener != null) {
            listener.onStart();
        }
        // The text is captured at each start, so reset restores whatever the button showed just
        // before this countdown.
        originalText = this.getText().toString();
        countdown = countTime;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 901;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after one second, then one follows every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    public interface TimerListener {
        void onStart();
        void onCancel();
    }

    public interface TimerCountingListener extends TimerListener {

        /**
         * 可自定义计时过程
         *
         * @param countdown 倒计时数值
         */
        void onCountdown(int countdown);
    }

    public void setTimerCountingListenr(TimerCountingListener listener) {
        this.listener = listener;
    }

    /**
     * Both setters share one field; the handler tells the counting variant apart only by
     * instanceof.
     */
    public void setTimerListener(TimerListener listener) {
        this.listener = listener;
    }

}
