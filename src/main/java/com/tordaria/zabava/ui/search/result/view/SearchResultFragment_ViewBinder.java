/*
 * Binds a SearchResultFragment by creating the unbinder, whose constructor finds and assigns the
 * fragment's views straight away.
 */
package com.tordaria.zabava.ui.search.result.view;

import butterknife.Unbinder;

public final class SearchResultFragment_ViewBinder implements butterknife.internal.ViewBinder<SearchResultFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, SearchResultFragment target,
      Object source) {
    return new SearchResultFragment_ViewUnbinder<>(target, finder, source);
  }
}
