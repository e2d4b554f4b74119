/*
 * Log sink that takes messages and answers whether a priority and tag are loggable.
 */
package com.torderel.logger;

public interface Logger {

    void log(int priority, String tag, String message);

    boolean isLoggable(int priority, String tag);
}
