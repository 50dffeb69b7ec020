/*
 * ButterKnife view binder for FilmsFragment; each bind call returns a new
 * FilmsFragmentViewBinding, which serves as the Unbinder.
 */
package com.taltaria.quadenex.fragments;

import butterknife.Unbinder;

public final class FilmsFragment_ViewBinder implements butterknife.internal.ViewBinder<FilmsFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder,
      FilmsFragment target, Object source) {
    return new FilmsFragmentViewBinding<>(target, finder, source);
  }
}
