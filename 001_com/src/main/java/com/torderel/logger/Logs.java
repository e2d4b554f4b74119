/*
 * Static facade that forwards every call to the LogEngine in the public static delegate field, a
 * DefaultLogEngine by default. Reassigning delegate redirects all later calls.
 */
package com.torderel.logger;

public final class Logs {

  public static LogEngine delegate = new DefaultLogEngine();

  private Logs() {
    // no instance
  }

  public static void addAdapter(Logger adapter) {
    delegate.addAdapter(adapter);
  }

  public static void printObject(Object object) {
    delegate.printObject(object);
  }

  public static void verbose(String message, Object... args) {
    delegate.verbose(message, args);
  }

  /**
   * No cause is passed, so warnings sent through this facade always carry a null Throwable.
   */
  public static void warn(String message, Object... args) {
    delegate.warn(null, message, args);
  }

  public static void info(String message, Object... args) {
    delegate.info(message, args);
  }

  public static void printJson(String json) {
    delegate.printJson(json);
  }

  public static void debug(String message, Object... args) {
    delegate.debug(message, args);
  }

  public static void error(String message, Object... args) {
    delegate.error(message, args);
  }
}
