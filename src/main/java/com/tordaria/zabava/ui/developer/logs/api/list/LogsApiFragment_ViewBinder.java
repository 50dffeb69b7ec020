/*
 * Returns a new LogsApiFragmentUnbinder for each ButterKnife.bind on a LogsApiFragment; creating
 * it performs the recyclerView lookup.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogsApiFragment_ViewBinder implements ViewBinder<LogsApiFragment> {
  @Override
  public Unbinder bind(Finder finder, LogsApiFragment target, Object source) {
    return new LogsApiFragmentUnbinder<>(target, finder, source);
  }
}
