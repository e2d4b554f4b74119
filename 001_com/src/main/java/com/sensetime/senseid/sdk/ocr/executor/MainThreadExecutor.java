/*
 * Executor that posts each submitted Runnable to a Handler on the main looper, so the work runs
 * later on the UI thread. getInstance returns one shared instance, created when the nested holder
 * class is first loaded.
 */
package com.sensetime.senseid.sdk.ocr.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return MainThreadExecutorHolder.getInstance();
    }

    @Override
    public final void execute(Runnable command) {
        mainHandler.post(command);
    }

    public static final class MainThreadExecutorHolder {
        private static final MainThreadExecutor instance = new MainThreadExecutor();

        public static MainThreadExecutor getInstance() {
            return instance;
        }
    }
}
