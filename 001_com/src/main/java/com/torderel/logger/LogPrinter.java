/*
 * Writes one already-formatted log line for a priority and tag.
 */
package com.torderel.logger;

public interface LogPrinter {

    void log(int priority, String tag, String message);
}
