/*
 * Callback that passes a ready intent to HelpPresenter.showSendError, which starts it with the
 * send-message error text. sendFeedback() supplies it to the feedback sender.
 */
package com.tordaria.zabava.ui.help.presenter;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class ErrorIntentAction implements IntentCallback {
  private final HelpPresenter presenter;

  private ErrorIntentAction(HelpPresenter presenter) {
    this.presenter = presenter;
  }

  public static IntentCallback create(HelpPresenter presenter) {
    return new ErrorIntentAction(presenter);
  }

  @Override
  public void onIntentReady(Intent intent) {
    presenter.showSendError(intent);
  }
}
