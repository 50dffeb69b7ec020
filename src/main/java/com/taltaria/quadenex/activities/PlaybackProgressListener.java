/*
 * Forwards every progress report from the player to the TV activity's onPlaybackEnded, with the
 * same position and duration values. That method therefore runs on each progress callback.
 */
package com.taltaria.quadenex.activities;

import com.quadenex.viewrightplayer.interfaces.ProgressListener;


final class PlaybackProgressListener implements ProgressListener {
    private final FullscreenTvPlayerActivity activity;

    private PlaybackProgressListener(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static ProgressListener create(FullscreenTvPlayerActivity activity) {
        return new PlaybackProgressListener(activity);
    }

    @Override
    public void onProgress(long position, long duration) {
        this.activity.onPlaybackEnded(position, duration);
    }
}
