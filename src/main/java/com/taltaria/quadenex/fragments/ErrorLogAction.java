package com.taltaria.quadenex.fragments;

/**
 * Stateless shared instance that passes a Throwable to the static logError.
 */
final class ErrorLogAction implements rx.b.b_2 {
  private static final ErrorLogAction instance = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static rx.b.b_2 getInstance() {
    return instance;
  }

  @Override
  public void a(Object o1) {
    MovieInfoFragment.logError((java.lang.Throwable) o1);
  }
}
