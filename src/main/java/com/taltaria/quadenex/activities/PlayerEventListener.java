/*
 * Receives rotation callbacks from OrientationTracker and forwards both values to
 * FullscreenTvPlayerActivity.onNetworkStateChanged.
 */
package com.taltaria.quadenex.activities;

import com.quadenex.viewrightplayer.download.OrientationTracker;

final class PlayerEventListener implements OrientationTracker.OrientationCallback {
  private final FullscreenTvPlayerActivity activity;

  private PlayerEventListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static OrientationTracker.OrientationCallback create(FullscreenTvPlayerActivity activity) {
    return new PlayerEventListener(activity);
  }

  @Override
  public void onRotation(int currentRotation, int currentOrientation) {
    // The argument order is kept, with currentRotation first and currentOrientation second, and
    // both go through as plain ints with no conversion.
    activity.onNetworkStateChanged(currentRotation, currentOrientation);
  }
}
