/*
 * Wraps FullscreenTvPlayerActivity.requestRestartFromBreak as a Runnable, so it can be posted or
 * scheduled anywhere a Runnable is accepted.
 */
package com.taltaria.quadenex.activities;

final class FullscreenRunnable implements Runnable {
  private final FullscreenTvPlayerActivity activity;

  private FullscreenRunnable(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FullscreenTvPlayerActivity activity) {
    return new FullscreenRunnable(activity);
  }

  @Override
  public void run() {
    activity.requestRestartFromBreak();
  }
}
