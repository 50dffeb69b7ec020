package com.quadenex.viewrightplayer.interfaces;

/** A media controller callback interface. */
public interface PlaybackCallback
{
    /** Whether the player is ready. */
    boolean isReady();

    /** The player's state has changed. The control may now be updated. */
    void onStateChanged();
}
