/*
 * Turns seek events into calls to the static FullscreenTvPlayerActivity.setScaleModeImage, bound
 * to one ImageView rather than to an activity.
 */
package com.taltaria.quadenex.activities;

import android.widget.ImageView;

import com.quadenex.viewrightplayer.interfaces.SeekListener;

final class ImageViewProgressListener implements SeekListener {
  private final ImageView view;

  private ImageViewProgressListener(ImageView view) {
    this.view = view;
  }

  public static SeekListener create(ImageView view) {
    return new ImageViewProgressListener(view);
  }

  @Override
  public void onSeekTo(int position) {
    // The seek position is passed unchanged as the second argument.
    FullscreenTvPlayerActivity.setScaleModeImage(view, position);
  }
}
