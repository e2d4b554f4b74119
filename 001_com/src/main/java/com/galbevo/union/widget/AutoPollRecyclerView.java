/*
 * A RecyclerView that scrolls itself continuously. startPolling schedules PollTask, which scrolls
 * by 2 px on each axis and reposts itself every 4 ms while both flags are true. A touch down stops
 * it, and lifting or cancelling the touch starts it again.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    public PollTask pollTask;

    public boolean polling;
    public boolean pendingResume;

    public AutoPollRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        pollTask = new PollTask(this);
    }

    public static class PollTask implements Runnable {
        /**
         * Holds the view only weakly, so a queued post does not keep a strong reference to it.
         */
        public final WeakReference<AutoPollRecyclerView> viewWeakReference;

        public PollTask(AutoPollRecyclerView view) {
            this.viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewWeakReference.get();
            // Stops rescheduling once polling is false or the view has been collected.
            if (view != null && isPolling(view) && isPendingResume(view)){
                view.scrollBy(2, 2);
                view.postDelayed(view.pollTask, 4);
            }
        }
    }

    public void startPolling() {
        if (polling) {
            // Removes any queued task first, so two loops never run at once.
            stopPolling();
        }

        pendingResume = true;
        polling = true;
        postDelayed(pollTask, 4);
    }

    public void stopPolling() {
        // pendingResume stays true, which is what lets the touch release restart polling.
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (pendingResume) {
                    startPolling();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public static boolean isPolling(AutoPollRecyclerView view) {
        return view.polling;
    }

    public static boolean isPendingResume(AutoPollRecyclerView view) {
        return view.pendingResume;
    }
}
