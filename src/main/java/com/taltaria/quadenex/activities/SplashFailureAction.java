/*
 * Shared RxJava callback that holds no state. It casts each value to Throwable and passes it to
 * the static SplashActivity.logNetworkConfigError.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action1;

final class SplashFailureAction implements Action1 {
  private static final SplashFailureAction instance = new SplashFailureAction();

  private SplashFailureAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    SplashActivity.logNetworkConfigError((Throwable) value);
  }
}
