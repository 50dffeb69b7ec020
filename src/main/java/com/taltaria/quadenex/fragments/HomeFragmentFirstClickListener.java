/*
 * Click listener that passes the clicked view to HomeFragment.onMakeCallClicked; instances are
 * built only through create.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFragmentFirstClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private HomeFragmentFirstClickListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final HomeFragment fragment) {
    return new HomeFragmentFirstClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.onMakeCallClicked(view);
  }
}
