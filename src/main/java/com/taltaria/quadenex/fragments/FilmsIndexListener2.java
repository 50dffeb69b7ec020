/*
 * Dropdown selection listener that forwards the chosen position to FilmsFragment.onGenreSelected;
 * the private constructor leaves create as the only way to build one.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.DropdownAdapter.OnItemSelectedListener;

final class FilmsIndexListener2 implements OnItemSelectedListener {
  private final FilmsFragment fragment;

  private FilmsIndexListener2(final FilmsFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemSelectedListener create(final FilmsFragment fragment) {
    return new FilmsIndexListener2(fragment);
  }

  @Override
  public void onItemSelected(final int position) {
    fragment.onGenreSelected(position);
  }
}
