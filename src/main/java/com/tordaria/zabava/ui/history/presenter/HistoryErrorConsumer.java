/*
 * Passes each load failure from the restartable set up in HistoryPresenter.onCreate, together with
 * its view, to the presenter's showError. It casts the two arguments to HistoryView and Throwable.
 */
package com.tordaria.zabava.ui.history.presenter;

import com.tordaria.zabava.ui.history.view.HistoryView;

import rx.functions.Action2;

final class HistoryErrorConsumer implements Action2 {
	private final HistoryPresenter presenter;

  private HistoryErrorConsumer(HistoryPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  public static Action2 create(HistoryPresenter presenter) {
    return new HistoryErrorConsumer(presenter);
  }

  @Override public void call(Object view, Object error) {
    presenter.showError((HistoryView) view, (Throwable) error);
  }
}
