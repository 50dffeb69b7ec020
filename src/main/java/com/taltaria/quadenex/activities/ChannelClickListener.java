/*
 * Routes view clicks to FullscreenTvPlayerActivity.onInfoClick and passes the clicked view through
 * unchanged.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class ChannelClickListener implements View.OnClickListener {
  private final FullscreenTvPlayerActivity activity;

  private ChannelClickListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener on each call, and the listener keeps its activity reference for its
   * whole lifetime.
   */
  public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
    return new ChannelClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onInfoClick(view);
  }
}
