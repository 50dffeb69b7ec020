/*
 * RxJava callback that casts each value to NetworkConfigResponse.Data and passes it to
 * onNetworkConfig of the SplashActivity given to create. A value of another type throws
 * ClassCastException.
 */
package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.api.responses.NetworkConfigResponse;

import rx.functions.Action1;

final class SplashConfigAction implements Action1 {
  private final SplashActivity activity;

  private SplashConfigAction(SplashActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SplashActivity activity) {
    return new SplashConfigAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onNetworkConfig((NetworkConfigResponse.Data) value);
  }
}
