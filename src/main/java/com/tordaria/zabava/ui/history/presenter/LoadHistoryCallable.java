/*
 * Acts as the source factory for restartable id 1: each call returns a new history Observable from
 * HistoryPresenter.loadHistory.
 */
package com.tordaria.zabava.ui.history.presenter;

import rx.functions.Func0;

final class LoadHistoryCallable implements Func0 {
    private final HistoryPresenter presenter;

  private LoadHistoryCallable(HistoryPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  public static Func0 create(HistoryPresenter presenter) {
    return new LoadHistoryCallable(presenter);
  }

  @Override public Object call() {
    return presenter.loadHistory();
  }
}
