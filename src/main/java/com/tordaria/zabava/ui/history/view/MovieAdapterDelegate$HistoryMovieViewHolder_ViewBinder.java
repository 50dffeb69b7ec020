/*
 * ButterKnife binder for the movie row holder; binding builds HistoryMovieViewHolderUnbinder for
 * the target holder and its source.
 */
package com.tordaria.zabava.ui.history.view;

import butterknife.Unbinder;

public final class MovieAdapterDelegate$HistoryMovieViewHolder_ViewBinder implements butterknife.internal.ViewBinder<MovieAdapterDelegate.HistoryMovieViewHolder> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, MovieAdapterDelegate.HistoryMovieViewHolder target,
      Object source) {
    return new HistoryMovieViewHolderUnbinder<>(target, finder, source);
  }
}
