/*
 * Focus listener bound to a single MovieInfoFragment that forwards every focus change, with the
 * view and its focus flag, to onListFocusChanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
  private final MovieInfoFragment fragment;

  private FocusChangeListener(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(MovieInfoFragment fragment) {
    return new FocusChangeListener(fragment);
  }

  @Override
  public void onFocusChange(android.view.View view, boolean fst) {
    fragment.onListFocusChanged(view, fst);
  }
}
