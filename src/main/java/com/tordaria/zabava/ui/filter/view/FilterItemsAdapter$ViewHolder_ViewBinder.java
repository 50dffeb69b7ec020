/*
 * Binds a FilterItemsAdapter.ViewHolder by creating a FilterItemViewBinder for the holder and
 * source, and returns it as the Unbinder.
 */
package com.tordaria.zabava.ui.filter.view;

import butterknife.Unbinder;

public final class FilterItemsAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<FilterItemsAdapter.ViewHolder> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, FilterItemsAdapter.ViewHolder target,
      Object source) {
    return new FilterItemViewBinder<>(target, finder, source);
  }
}
