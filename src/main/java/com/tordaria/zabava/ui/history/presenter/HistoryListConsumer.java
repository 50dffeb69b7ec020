/*
 * Passes each history result from the restartable, together with its view, to
 * HistoryPresenter.showHistory. The view cast is checked at run time. The cast to List of
 * HistoryItem is unchecked, so a list holding other element types fails only when its items are
 * read.
 */
package com.tordaria.zabava.ui.history.presenter;

import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.ui.history.view.HistoryView;

import java.util.List;

import rx.functions.Action2;

final class HistoryListConsumer implements Action2 {
    private final HistoryPresenter presenter;

  private HistoryListConsumer(HistoryPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  public static Action2 create(HistoryPresenter presenter) {
    return new HistoryListConsumer(presenter);
  }

  @Override public void call(Object view, Object items) {
      presenter.showHistory((HistoryView) view, (List<HistoryItem>) items);
  }
}
