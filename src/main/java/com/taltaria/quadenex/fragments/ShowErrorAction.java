package com.taltaria.quadenex.fragments;

/**
 * Stateless shared instance that passes a Throwable to the static logGenresError.
 */
final class ShowErrorAction implements rx.functions.Action1 {
  private static final ShowErrorAction instance = new ShowErrorAction();

  private ShowErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object o1) {
    MovieInfoFragment.logGenresError((java.lang.Throwable) o1);
  }
}
