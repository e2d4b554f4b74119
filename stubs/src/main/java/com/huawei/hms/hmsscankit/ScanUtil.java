// Stand-in for HMS ScanKit's ScanUtil: there is no camera to scan with here, so startScan hands
// back what a test or the start command gave setNextResult (once), or a cancelled scan when nothing
// was given. The answer reaches the activity's onActivityResult (on the main thread, after
// startScan returns) as the real scanner's does: RESULT_OK with the HmsScan under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    private static String nextResult;

    /** For a test or the start command: the text the next scan reads. */
    public static synchronized void setNextResult(String text) {
        nextResult = text;
    }

    /**
     * No scanner screen opens and the options are ignored; onActivityResult is called directly
     * through reflection, searching from the activity's class upward, whereas the library starts
     * its scan activity and the framework delivers the result.
     */
    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String text;
        synchronized (ScanUtil.class) {
            text = nextResult;
            nextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = null;
                int resultCode = Activity.RESULT_CANCELED;
                if (text != null) {
                    data = new Intent().putExtra(RESULT, new HmsScan(text, text));
                    resultCode = Activity.RESULT_OK;
                }
                Log.d("ScanUtil", "scan " + requestCode + " -> " + (text == null ? "cancelled" : text));
                deliver(activity, requestCode, resultCode, data);
            }
        });
        return SUCCESS;
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, requestCode, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
