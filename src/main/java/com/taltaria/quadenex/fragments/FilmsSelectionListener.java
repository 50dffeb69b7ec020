/*
 * Dropdown selection listener that passes the chosen position unchanged to
 * FilmsFragment.onCountrySelected; instances are built only through create.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.DropdownAdapter.OnItemSelectedListener;

final class FilmsSelectionListener implements OnItemSelectedListener {
  private final FilmsFragment fragment;

  private FilmsSelectionListener(final FilmsFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemSelectedListener create(final FilmsFragment fragment) {
    return new FilmsSelectionListener(fragment);
  }

  @Override
  public void onItemSelected(final int position) {
    fragment.onCountrySelected(position);
  }
}
