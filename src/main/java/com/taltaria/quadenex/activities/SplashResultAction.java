/*
 * RxJava callback that casts each emitted value to AuthEvent and delivers it to onAuthEvent of the
 * SplashActivity passed to create.
 */
package com.taltaria.quadenex.activities;

import com.tordaria.zabava.f.a.AuthEvent;

import rx.functions.Action1;

final class SplashResultAction implements Action1 {
  private final SplashActivity activity;

  private SplashResultAction(SplashActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SplashActivity activity) {
    return new SplashResultAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onAuthEvent((AuthEvent) value);
  }
}
