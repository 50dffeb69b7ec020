/*
 * Dropdown selection listener that forwards the chosen position to FilmsFragment.onYearSelected;
 * the private constructor leaves create as the only way to build one.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.DropdownAdapter.OnItemSelectedListener;

final class FilmsUpdateListener implements OnItemSelectedListener {
  private final FilmsFragment fragment;

  private FilmsUpdateListener(final FilmsFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemSelectedListener create(final FilmsFragment fragment) {
    return new FilmsUpdateListener(fragment);
  }

  @Override
  public void onItemSelected(final int position) {
    fragment.onYearSelected(position);
  }
}
