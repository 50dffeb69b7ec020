/*
 * Shared stateless Rx error callback that casts each emission to Throwable and prints its stack
 * trace; non-Throwable values throw ClassCastException.
 */
package com.taltaria.quadenex.fragments;

final class PrintStackTraceAction3 implements rx.functions.Action1 {
  private static final PrintStackTraceAction3 instance = new PrintStackTraceAction3();

  private PrintStackTraceAction3() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object o1) {
    ((java.lang.Throwable) o1).printStackTrace();
  }
}
