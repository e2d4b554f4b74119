package com.torderel.logger;

/**
 * Process-wide logger settings: the format strategy a FormatLogger made without one uses.
 */
public final class LoggerSettings {
    private static final LoggerSettings INSTANCE = new LoggerSettings();

    /**
     * Default: the message as it is, through android.util.Log.
     */
    private FormatStrategy formatStrategy = new FormatStrategy() {
        private final LogPrinter printer = new AndroidLogPrinter();

        @Override
        public void log(int priority, String tag, String message) {
            printer.log(priority, tag, message);
        }
    };

    private LoggerSettings() {
    }

    public static LoggerSettings getInstance() {
        return INSTANCE;
    }

    public FormatStrategy getFormatStrategy() {
        return formatStrategy;
    }
}
