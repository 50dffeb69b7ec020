package com.taltaria.quadenex.fragments;

/**
 * Stateless shared instance that passes a Throwable to the static showError.
 */
final class ShowErrorAction implements rx.b.b_2 {
  private static final ShowErrorAction instance = new ShowErrorAction();

  private ShowErrorAction() {
  }

  public static rx.b.b_2 getInstance() {
    return instance;
  }

  @Override
  public void a(Object o1) {
    MovieInfoFragment.showError((java.lang.Throwable) o1);
  }
}
