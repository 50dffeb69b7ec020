package com.taltaria.quadenex.fragments;

import butterknife.Unbinder;

/**
 * Returns a new binding for target on each call, passing finder and source through.
 */
public final class FilmsFragment_ViewBinder implements butterknife.a.d_2<FilmsFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder,
      FilmsFragment target, Object source) {
    return new FilmsFragmentViewBinding<>(target, finder, source);
  }
}
