// Stand-in for the Tencent OCR SDK's worker pool: one background thread for image work.
package com.tencent.ocr.sdk.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ocr-sdk-worker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    public static class ThreadPoolHolder {
        public static final ThreadPool instance = new ThreadPool();
    }
}
