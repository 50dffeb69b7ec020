/*
 * Bridges MoviePlayerController's stream-not-found callback to the player activity. The listener
 * holds the wrapped FullscreenPlayerActivity for as long as it lives, and each callback calls that
 * activity's showStreamNotFound.
 */
package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.util.MoviePlayerController;


final class ActivityRefreshAction implements MoviePlayerController.StreamNotFoundListener {
    private final FullscreenPlayerActivity activity;

    private ActivityRefreshAction(FullscreenPlayerActivity activity) {
        this.activity = activity;
    }

    public static MoviePlayerController.StreamNotFoundListener create(FullscreenPlayerActivity activity) {
        return new ActivityRefreshAction(activity);
    }

    @Override
    public void onStreamNotFound() {
        this.activity.showStreamNotFound();
    }
}
