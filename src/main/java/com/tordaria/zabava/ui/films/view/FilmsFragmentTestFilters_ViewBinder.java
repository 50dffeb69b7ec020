/*
 * Creates the view binding for FilmsFragmentTestFilters. The returned Unbinder is what clears its
 * five view fields again.
 */
package com.tordaria.zabava.ui.films.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FilmsFragmentTestFilters_ViewBinder implements ViewBinder<FilmsFragmentTestFilters> {
  @Override
  public Unbinder bind(Finder finder, FilmsFragmentTestFilters target,
      Object source) {
    return new FilmsFragmentTestFilters_ViewBinding<>(target, finder, source);
  }
}
