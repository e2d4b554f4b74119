package com.torderel.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats each message with its args and passes it to every adapter that takes its priority.
 */
public class DefaultLogEngine implements LogEngine {
    private static final String TAG = "Logs";

    private final List<Logger> adapters = new ArrayList<>();

    @Override
    public synchronized void addAdapter(Logger adapter) {
        adapters.add(adapter);
    }

    @Override
    public void printObject(Object json) {
        log(Log.DEBUG, String.valueOf(json));
    }

    @Override
    public void verbose(String message, Object... args) {
        log(Log.VERBOSE, format(message, args));
    }

    @Override
    public void info(String message, Object... args) {
        log(Log.INFO, format(message, args));
    }

    @Override
    public void warn(Throwable cause, String message, Object... args) {
        String text = format(message, args);
        log(Log.WARN, cause == null ? text : text + " : " + Log.getStackTraceString(cause));
    }

    @Override
    public void debug(String message, Object... args) {
        log(Log.DEBUG, format(message, args));
    }

    @Override
    public void error(String message, Object... args) {
        log(Log.ERROR, format(message, args));
    }

    @Override
    public void printJson(String json) {
        log(Log.DEBUG, json);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder text = new StringBuilder(message);
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }

    private synchronized void log(int priority, String message) {
        for (Logger adapter : adapters) {
            if (adapter.isLoggable(priority, TAG)) {
                adapter.log(priority, TAG, message);
            }
        }
    }
}
