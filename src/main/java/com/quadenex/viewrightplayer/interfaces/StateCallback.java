package com.quadenex.viewrightplayer.interfaces;

/**
 * Represents player playback state callback
 */

public interface StateCallback {
    /**
     * onStart and onStop have no arguments and return nothing to the player.
     */
    public void onStart();
    public void onStop();
}
