/*
 * RxJava callback that takes no argument and calls onPositionsLoaded on the
 * FullscreenPlayerActivity given to create each time it runs.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action0;

final class FullscreenRunAction implements Action0 {
  private final FullscreenPlayerActivity activity;

  private FullscreenRunAction(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static Action0 create(FullscreenPlayerActivity activity) {
    return new FullscreenRunAction(activity);
  }

  @Override
  public void call() {
    activity.onPositionsLoaded();
  }
}
