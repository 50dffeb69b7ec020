/*
 * Adapts IntentCallback to a FullscreenTvPlayerActivity, so that an Intent reported as ready is
 * launched from that activity.
 */
package com.taltaria.quadenex.activities;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class ActivityStarter implements IntentCallback {
  private final FullscreenTvPlayerActivity activity;

  private ActivityStarter(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static IntentCallback create(FullscreenTvPlayerActivity activity) {
    return new ActivityStarter(activity);
  }

  @Override
  public void onIntentReady(Intent intent) {
    // The stored activity is the launch context, so the activity given to create is the one that
    // starts the intent.
    activity.startActivity(intent);
  }
}
