/*
 * Click listener that passes the clicked view to HomeFragment.onSendErrorMessageClicked; instances
 * are built only through create.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFragmentSecondClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private HomeFragmentSecondClickListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final HomeFragment fragment) {
    return new HomeFragmentSecondClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.onSendErrorMessageClicked(view);
  }
}
