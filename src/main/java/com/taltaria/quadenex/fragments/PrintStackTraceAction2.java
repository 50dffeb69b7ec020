/*
 * Shared stateless Rx error callback that casts each emission to Throwable and prints its stack
 * trace; non-Throwable values throw ClassCastException.
 */
package com.taltaria.quadenex.fragments;

final class PrintStackTraceAction2 implements rx.functions.Action1 {
  private static final PrintStackTraceAction2 instance = new PrintStackTraceAction2();

  private PrintStackTraceAction2() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object o1) {
    ((java.lang.Throwable) o1).printStackTrace();
  }
}
