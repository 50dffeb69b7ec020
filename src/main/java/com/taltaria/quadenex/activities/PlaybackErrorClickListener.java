/*
 * Click listener that carries one PlaybackException, fixed when the listener is created. A click
 * on the error view calls handlePlaybackError with that same exception and the clicked view, so
 * each new error needs a new listener.
 */
package com.taltaria.quadenex.activities;

import android.view.View;

import com.quadenex.viewrightplayer.exceptions.PlaybackException;


final class PlaybackErrorClickListener implements View.OnClickListener {
    private final FullscreenPlayerActivity activity;
    private final PlaybackException error;

    private PlaybackErrorClickListener(FullscreenPlayerActivity activity, PlaybackException error) {
        this.activity = activity;
        this.error = error;
    }

    public static View.OnClickListener create(FullscreenPlayerActivity activity, PlaybackException error) {
        return new PlaybackErrorClickListener(activity, error);
    }

    @Override
    public void onClick(View view) {
        this.activity.handlePlaybackError(this.error, view);
    }
}
