/*
 * Logger that accepts every priority and tag and passes each message unchanged to a
 * FormatStrategy.
 */
package com.torderel.logger;

public class FormatLogger implements Logger {

    private final FormatStrategy formatStrategy;

    public FormatLogger() {
        // Captures the LoggerSettings strategy current at construction and keeps it in the final
        // field.
        formatStrategy = LoggerSettings.getInstance().getFormatStrategy();
    }

    public FormatLogger(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
