/*
 * Binds a FilterTabFragment by creating a FilterTabFragmentBinder for the target and source, and
 * returns it as the Unbinder.
 */
package com.tordaria.zabava.ui.filter.view;

import butterknife.Unbinder;

public final class FilterTabFragment_ViewBinder implements butterknife.internal.ViewBinder<FilterTabFragment> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, FilterTabFragment target, Object source) {
    return new FilterTabFragmentBinder<>(target, finder, source);
  }
}
