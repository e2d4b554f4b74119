/*
 * Delivers messages on the main thread to an owner that is held only weakly, so queued or delayed
 * messages do not keep it alive; once it is collected, arriving messages are dropped. All send,
 * remove and post calls go straight to one Handler bound to the main looper.
 */
package com.torderel.openmerchantsdk.handler.weakhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes messages to its owner without keeping the owner alive.
 */
public class WeakHandler<T extends IHandleMessage> {
    private final WeakReference<T> mOwner;
    private final Handler mHandler;

    public WeakHandler(T owner) {
        mOwner = new WeakReference<>(owner);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                T target = mOwner.get();
                if (target != null) {
                    target.handleMessage(msg);
                }
            }
        };
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessageDelay(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void sendEmptyMessageDelay(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * The runnable runs on the main thread whether or not the owner still lives, and the queue
     * holds it until it runs.
     */
    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
