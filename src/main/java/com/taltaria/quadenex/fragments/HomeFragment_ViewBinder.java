package com.taltaria.quadenex.fragments;

import butterknife.Unbinder;

/**
 * Returns a new unbinder for target on each call, passing finder and source through.
 */
public final class HomeFragment_ViewBinder implements butterknife.a.d_2<HomeFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder,
      HomeFragment target, Object source) {
    return new HomeFragmentUnbinder<>(target, finder, source);
  }
}
