/*
 * Click listener that passes the clicked view to HomeFragment.openCollections; instances are built
 * only through create.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class HomeFragmentThirdClickListener implements View.OnClickListener {
  private final HomeFragment fragment;

  private HomeFragmentThirdClickListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final HomeFragment fragment) {
    return new HomeFragmentThirdClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.openCollections(view);
  }
}
