/*
 * RxJava callback that casts each value to Throwable and passes it to onPositionsError of the
 * FullscreenPlayerActivity given to create.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action1;

final class FullscreenErrorAction implements Action1 {
  private final FullscreenPlayerActivity activity;

  private FullscreenErrorAction(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(FullscreenPlayerActivity activity) {
    return new FullscreenErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onPositionsError((Throwable) value);
  }
}
