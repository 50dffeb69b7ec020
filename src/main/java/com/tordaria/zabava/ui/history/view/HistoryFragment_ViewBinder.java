/*
 * ButterKnife binder for HistoryFragment; binding builds HistoryFragmentUnbinder for the target
 * fragment and source view.
 */
package com.tordaria.zabava.ui.history.view;

import butterknife.Unbinder;

public final class HistoryFragment_ViewBinder implements butterknife.internal.ViewBinder<HistoryFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, HistoryFragment target,
      Object source) {
    return new HistoryFragmentUnbinder<>(target, finder, source);
  }
}
