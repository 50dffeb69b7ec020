/*
 * OrientationTracker callback bound to a single MovieInfoFragment and built only through create.
 * It has no logic of its own, so all handling of the two rotation values happens in
 * onPlayerStateChanged.
 */
package com.taltaria.quadenex.fragments;

import com.quadenex.viewrightplayer.download.OrientationTracker;

/**
 * Passes both rotation values to onPlayerStateChanged unchanged, in the same order.
 */
final class PlaybackSizeListener implements OrientationTracker.OrientationCallback {
  private final MovieInfoFragment fragment;

  private PlaybackSizeListener(MovieInfoFragment fragment) {
    this.fragment = fragment;
  }

  public static OrientationTracker.OrientationCallback create(MovieInfoFragment fragment) {
    return new PlaybackSizeListener(fragment);
  }

  @Override
  public void onRotation(int fst, int snd) {
    fragment.onPlayerStateChanged(fst, snd);
  }
}
