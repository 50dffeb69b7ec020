/*
 * Routes view clicks to FullscreenTvPlayerActivity.onBackClick and passes the clicked view along.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class PlayerClickListener implements View.OnClickListener {
  private final FullscreenTvPlayerActivity activity;

  private PlayerClickListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a fresh listener on each call, and each keeps its activity reachable for as long as
   * the listener is registered.
   */
  public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
    return new PlayerClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
