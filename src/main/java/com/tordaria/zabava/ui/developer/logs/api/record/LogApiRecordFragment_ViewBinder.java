/*
 * Creates the view binding for LogApiRecordFragment. The returned Unbinder is what later clears
 * its three TextView fields.
 */
package com.tordaria.zabava.ui.developer.logs.api.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogApiRecordFragment_ViewBinder implements ViewBinder<LogApiRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, LogApiRecordFragment target,
      Object source) {
    return new LogApiRecordFragment_ViewBinding<>(target, finder, source);
  }
}
