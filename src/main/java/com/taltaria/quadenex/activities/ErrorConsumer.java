/*
 * Stateless RxJava error handler, shared as one instance, that hands each emitted Throwable to
 * FullscreenTvPlayerActivity.logEpgError.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
  private static final ErrorConsumer INSTANCE = new ErrorConsumer();

  private ErrorConsumer() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg) {
    FullscreenTvPlayerActivity.logEpgError((Throwable) arg);
  }
}
