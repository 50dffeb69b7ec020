/*
 * Forwards every broadcast delivered by ServiceBroadcastRegistrar to
 * HistoryPresenter.onBroadcastReceived, which decides which actions trigger a refresh. The
 * presenter creates it in a field initializer and passes it to the registrar.
 */
package com.tordaria.zabava.ui.history.presenter;

import android.content.Intent;

import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;

final class IntentListener implements ServiceBroadcastRegistrar.IntentListener {
    private final HistoryPresenter presenter;

  private IntentListener(HistoryPresenter presenter) {
    super();
    this.presenter = presenter;
  }

  public static ServiceBroadcastRegistrar.IntentListener create(HistoryPresenter presenter) {
    return new IntentListener(presenter);
  }

  @Override public void onBroadcastReceived(Intent intent) {
      presenter.onBroadcastReceived(intent);
  }
}
