/*
 * Click listener that sends each click, with the clicked view, to onBackClicked of the
 * FullscreenPlayerActivity it was created for.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class FullscreenViewClickListener implements View.OnClickListener {
  private final FullscreenPlayerActivity activity;

  private FullscreenViewClickListener(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FullscreenPlayerActivity activity) {
    return new FullscreenViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
