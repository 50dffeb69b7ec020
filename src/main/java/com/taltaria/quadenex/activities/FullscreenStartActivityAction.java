/*
 * IntentCallback that starts an activity from the given FullscreenPlayerActivity as soon as an
 * intent is ready. It passes the intent to startActivity unchanged.
 */
package com.taltaria.quadenex.activities;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class FullscreenStartActivityAction implements IntentCallback {
  private final FullscreenPlayerActivity activity;

  private FullscreenStartActivityAction(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static IntentCallback create(FullscreenPlayerActivity activity) {
    return new FullscreenStartActivityAction(activity);
  }

  @Override
  public void onIntentReady(Intent intent) {
    activity.startActivity(intent);
  }
}
