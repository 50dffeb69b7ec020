/*
 * RadioGroup listener that hands both the group and the newly checked id, unchanged, to
 * HomeFragment.onFilterChanged; instances are built only through create.
 */
package com.taltaria.quadenex.fragments;

import android.widget.RadioGroup;

final class HomeFragmentCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final HomeFragment fragment;

  private HomeFragmentCheckedListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static RadioGroup.OnCheckedChangeListener create(final HomeFragment fragment) {
    return new HomeFragmentCheckedListener(fragment);
  }

  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    fragment.onFilterChanged(group, checkedId);
  }
}
