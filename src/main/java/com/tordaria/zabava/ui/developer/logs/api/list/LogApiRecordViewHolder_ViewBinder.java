/*
 * Connects ButterKnife.bind on a LogApiRecordViewHolder to LogApiRecordViewHolderUnbinder, whose
 * constructor performs the view lookups and whose instance is returned to undo them.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogApiRecordViewHolder_ViewBinder implements ViewBinder<LogApiRecordViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LogApiRecordViewHolder target, Object source) {
    return new LogApiRecordViewHolderUnbinder<>(target, finder, source);
  }
}
