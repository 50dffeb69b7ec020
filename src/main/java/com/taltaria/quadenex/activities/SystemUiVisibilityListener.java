/*
 * Forwards system UI visibility changes to onSystemUiVisibilityChanged on the
 * FullscreenTvPlayerActivity it was created with.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  private final FullscreenTvPlayerActivity activity;

  private SystemUiVisibilityListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static View.OnSystemUiVisibilityChangeListener create(FullscreenTvPlayerActivity activity) {
    return new SystemUiVisibilityListener(activity);
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    // visibility is the raw system UI flag bit mask from the platform, passed on without change.
    activity.onSystemUiVisibilityChanged(visibility);
  }
}
