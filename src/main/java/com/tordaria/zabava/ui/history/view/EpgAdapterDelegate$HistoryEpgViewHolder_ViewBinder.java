/*
 * ButterKnife binder for the EPG row holder. Binding builds HistoryEpgViewHolderUnbinder, whose
 * constructor looks up the holder's views and whose unbind clears them.
 */
package com.tordaria.zabava.ui.history.view;

import butterknife.Unbinder;

public final class EpgAdapterDelegate$HistoryEpgViewHolder_ViewBinder implements butterknife.internal.ViewBinder<EpgAdapterDelegate.HistoryEpgViewHolder> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, EpgAdapterDelegate.HistoryEpgViewHolder target,
      Object source) {
    return new HistoryEpgViewHolderUnbinder<>(target, finder, source);
  }
}
