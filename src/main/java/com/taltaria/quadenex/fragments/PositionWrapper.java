/*
 * Adapts EpgFragment's onTvShowEnded to the player's ProgressListener. It passes both long values
 * of every onProgress call through unchanged and in the same order, so every update reaches the
 * fragment.
 */
package com.taltaria.quadenex.fragments;

import com.quadenex.viewrightplayer.interfaces.ProgressListener;

final class PositionWrapper implements ProgressListener {

    private PositionWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static ProgressListener create(EpgFragment owner) {
        return new PositionWrapper(owner);
    }

    @Override
    public void onProgress(long j, long j2) {
        owner.onTvShowEnded(j, j2);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
