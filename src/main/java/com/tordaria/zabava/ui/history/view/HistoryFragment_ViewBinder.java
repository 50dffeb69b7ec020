package com.tordaria.zabava.ui.history.view;

import butterknife.Unbinder;

/**
 * Binding for HistoryFragment is delegated to a new HistoryFragmentUnbinder built from the finder
 * and source.
 */
public final class HistoryFragment_ViewBinder implements butterknife.a.d_2<HistoryFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, HistoryFragment target,
      Object source) {
    return new HistoryFragmentUnbinder<>(target, finder, source);
  }
}
