package com.taltaria.quadenex.fragments;

/**
 * Stateless shared instance that passes a Throwable to the static logDescriptionError.
 */
final class ErrorLogAction implements rx.functions.Action1 {
  private static final ErrorLogAction instance = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object o1) {
    MovieInfoFragment.logDescriptionError((java.lang.Throwable) o1);
  }
}
