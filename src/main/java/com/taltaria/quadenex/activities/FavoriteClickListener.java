/*
 * Routes view clicks to FullscreenTvPlayerActivity.onBuyClick and passes the clicked view along.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
  private final FullscreenTvPlayerActivity activity;

  private FavoriteClickListener(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener on each call, and each listener holds the activity it was given.
   */
  public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
    return new FavoriteClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBuyClick(view);
  }
}
