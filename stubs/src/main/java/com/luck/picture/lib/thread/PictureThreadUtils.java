// Stand-in for PictureSelector's PictureThreadUtils (an image picker library whose served version
// does not fit the code): runs work on the UI thread.
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;

public final class PictureThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private PictureThreadUtils() {
    }

    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
