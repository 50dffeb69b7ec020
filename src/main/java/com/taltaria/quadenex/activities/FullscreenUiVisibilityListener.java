/*
 * Forwards system UI visibility changes to onSystemUiVisibilityChanged of the
 * FullscreenPlayerActivity given to create, passing the visibility flags unchanged. The listener
 * keeps no state beyond that activity reference.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class FullscreenUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  private final FullscreenPlayerActivity activity;

  private FullscreenUiVisibilityListener(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static View.OnSystemUiVisibilityChangeListener create(FullscreenPlayerActivity activity) {
    return new FullscreenUiVisibilityListener(activity);
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    activity.onSystemUiVisibilityChanged(visibility);
  }
}
