/*
 * Click listener that forwards every click, with the clicked view, to onReportNoContentClicked of
 * the FullscreenPlayerActivity passed to create. The constructor is private, so create is the only
 * way to build one.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

final class FullscreenControlClickListener implements View.OnClickListener {
  private final FullscreenPlayerActivity activity;

  private FullscreenControlClickListener(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FullscreenPlayerActivity activity) {
    return new FullscreenControlClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onReportNoContentClicked(view);
  }
}
