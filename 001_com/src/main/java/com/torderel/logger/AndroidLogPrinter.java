/*
 * Writes each message to the Android system log at its priority and tag.
 */
package com.torderel.logger;

import android.util.Log;

public class AndroidLogPrinter implements LogPrinter {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
