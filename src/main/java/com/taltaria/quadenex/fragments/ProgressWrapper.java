/*
 * Adapts EpgFragment's handlePlaybackState to an OrientationCallback. Every onRotation call
 * forwards its two int values unchanged and in the same order.
 */
package com.taltaria.quadenex.fragments;

import com.quadenex.viewrightplayer.download.OrientationTracker.OrientationCallback;

final class ProgressWrapper implements OrientationCallback {

    private ProgressWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static OrientationCallback create(EpgFragment owner) {
        return new ProgressWrapper(owner);
    }

    @Override
    public void onRotation(int i, int i2) {
        owner.handlePlaybackState(i, i2);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
