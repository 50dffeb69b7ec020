/*
 * Rx callback bound to a single MovieInfoFragment that casts each emission to String and passes it
 * to showMessage; other types throw ClassCastException.
 */
package com.taltaria.quadenex.fragments;

final class ShowMessageAction implements rx.functions.Action1 {
  private final MovieInfoFragment fragment;

  private ShowMessageAction(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MovieInfoFragment fragment) {
    return new ShowMessageAction(fragment);
  }

  @Override
  public void call(Object o1) {
    fragment.showMessage((java.lang.String) o1);
  }
}
