/*
 * Click listener bound to a single MovieInfoFragment. The constructor is private, so the static
 * create factory is the only way to build one, and each click reaches that same fragment.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Passes the clicked view to onSearchClick on the held fragment.
 */
final class ClickListener implements View.OnClickListener {
  private final MovieInfoFragment fragment;

  private ClickListener(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(MovieInfoFragment fragment) {
    return new ClickListener(fragment);
  }

  @Override
  public void onClick(android.view.View view) {
    fragment.onSearchClick(view);
  }
}
