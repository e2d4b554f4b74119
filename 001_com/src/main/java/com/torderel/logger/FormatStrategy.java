/*
 * Receives one log entry and decides how it is formatted and output.
 */
package com.torderel.logger;

public interface FormatStrategy {

    void log(int priority,
             String tag,
             String message);
}
