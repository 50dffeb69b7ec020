/*
 * Adapts OrientationTracker rotation callbacks to FullscreenPlayerActivity. Each onRotation call
 * passes its width and height unchanged to onPlaybackStateChanged, so the activity receives the
 * new dimensions rather than an angle.
 */
package com.taltaria.quadenex.activities;

import com.quadenex.viewrightplayer.download.OrientationTracker;

final class FullscreenPlayerSizeListener implements OrientationTracker.OrientationCallback {
  private final FullscreenPlayerActivity activity;

  private FullscreenPlayerSizeListener(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static OrientationTracker.OrientationCallback create(FullscreenPlayerActivity activity) {
    return new FullscreenPlayerSizeListener(activity);
  }

  @Override
  public void onRotation(int width, int height) {
    activity.onPlaybackStateChanged(width, height);
  }
}
