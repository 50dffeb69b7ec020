/*
 * Holds a TvGuideView and one MotionEvent and, when run, hands that event to
 * dispatchSyntheticTouch, so the touch can be posted and delivered later.
 */
package com.taltaria.quadenex.view;

import android.view.MotionEvent;

final class TvGuideTouchTask implements Runnable {
  private final TvGuideView view;
  private final MotionEvent event;

  private TvGuideTouchTask(TvGuideView view, MotionEvent event) {
    this.view = view;
    this.event = event;
  }

  public static Runnable create(TvGuideView view, MotionEvent event) {
    return new TvGuideTouchTask(view, event);
  }

  @Override
  public void run() {
    view.dispatchSyntheticTouch(event);
  }
}
