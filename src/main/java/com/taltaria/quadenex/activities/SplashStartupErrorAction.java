/*
 * One shared instance that holds no activity. It casts each value to Throwable and hands it to the
 * static SplashActivity.logAuthError.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action1;

final class SplashStartupErrorAction implements Action1 {
  private static final SplashStartupErrorAction instance = new SplashStartupErrorAction();

  private SplashStartupErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    SplashActivity.logAuthError((Throwable) value);
  }
}
