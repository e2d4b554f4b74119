/*
 * Logging front end: registers Logger adapters and offers per-level methods taking format
 * arguments, plus printers for objects and JSON strings.
 */
package com.torderel.logger;

public interface LogEngine {

  /**
   * Add an adapter.
   *
   * @param adapter printing adapter
   */
  void addAdapter(Logger adapter);

  void printObject(Object json);

  void verbose(String message, Object... args);


  void info(String message, Object... args);


  void warn(Throwable cause, String message, Object... args);


  void debug(String message, Object... args);

  void error(String message, Object... args);

  void printJson(String json);
}
