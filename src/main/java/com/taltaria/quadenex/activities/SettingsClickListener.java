/*
 * Routes view clicks to FullscreenTvPlayerActivity.onSubscribeClick and passes the clicked view
 * along.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
  private final FullscreenTvPlayerActivity activity;

  private SettingsClickListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener on each call, and each keeps a strong reference to the activity it was
   * given.
   */
  public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
    return new SettingsClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onSubscribeClick(view);
  }
}
