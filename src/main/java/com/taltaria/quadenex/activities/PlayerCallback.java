/*
 * Listens for the end of playback on a PlayerView and responds by calling playNextEpg on the held
 * FullscreenTvPlayerActivity.
 */
package com.taltaria.quadenex.activities;

import com.quadenex.viewrightplayer.PlayerView;

final class PlayerCallback implements PlayerView.PlaybackEndedListener {
  private final FullscreenTvPlayerActivity activity;

  private PlayerCallback(FullscreenTvPlayerActivity activity) {
    this.activity = activity;
  }

  public static PlayerView.PlaybackEndedListener create(FullscreenTvPlayerActivity activity) {
    return new PlayerCallback(activity);
  }

  @Override
  public void onEnded() {
    // Runs on every onEnded callback, and no state is kept between calls.
    activity.playNextEpg();
  }
}
