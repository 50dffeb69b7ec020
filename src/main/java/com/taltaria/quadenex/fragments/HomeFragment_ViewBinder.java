/*
 * ButterKnife view binder for HomeFragment; each bind call returns a new HomeFragmentUnbinder,
 * which serves as the Unbinder.
 */
package com.taltaria.quadenex.fragments;

import butterknife.Unbinder;

public final class HomeFragment_ViewBinder implements butterknife.internal.ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder,
      HomeFragment target, Object source) {
    return new HomeFragmentUnbinder<>(target, finder, source);
  }
}
