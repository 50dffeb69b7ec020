/*
 * Single shared RxJava callback that holds no activity. It casts each value to Void and passes it
 * to the static FullscreenPlayerActivity.logPositionsSaved.
 */
package com.taltaria.quadenex.activities;

import rx.functions.Action1;

final class FullscreenVoidAction implements Action1 {
  private static final FullscreenVoidAction instance = new FullscreenVoidAction();

  private FullscreenVoidAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    FullscreenPlayerActivity.logPositionsSaved((Void) value);
  }
}
