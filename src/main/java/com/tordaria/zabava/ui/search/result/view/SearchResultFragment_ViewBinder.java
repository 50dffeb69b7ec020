package com.tordaria.zabava.ui.search.result.view;

import butterknife.Unbinder;

/**
 * Creates the unbinder, whose constructor assigns the four bound views.
 */
public final class SearchResultFragment_ViewBinder implements butterknife.a.d_2<SearchResultFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, SearchResultFragment target,
      Object source) {
    return new SearchResultFragment_ViewUnbinder<>(target, finder, source);
  }
}
