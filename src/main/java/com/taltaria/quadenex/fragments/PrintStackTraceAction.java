package com.taltaria.quadenex.fragments;

/**
 * Stateless shared instance; a non-Throwable argument throws ClassCastException.
 */
final class PrintStackTraceAction implements rx.b.b_2 {
  private static final PrintStackTraceAction instance = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static rx.b.b_2 getInstance() {
    return instance;
  }

  @Override
  public void a(Object o1) {
    ((java.lang.Throwable) o1).printStackTrace();
  }
}
