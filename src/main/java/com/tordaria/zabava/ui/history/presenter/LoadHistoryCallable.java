package com.tordaria.zabava.ui.history.presenter;

import rx.b.e_2;

/**
 * Defers building the history stream until call() runs, so each restart gets a new stream from the
 * presenter.
 */
final class LoadHistoryCallable implements e_2 {
    private final HistoryPresenter presenter;

  private LoadHistoryCallable(HistoryPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  public static e_2 create(HistoryPresenter presenter) {
    return new LoadHistoryCallable(presenter);
  }

  @Override public Object call() {
    return presenter.loadHistory();
  }
}
