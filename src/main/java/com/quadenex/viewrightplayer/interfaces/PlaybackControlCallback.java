package com.quadenex.viewrightplayer.interfaces;

/**
 * Represents player playback control callback
 */

public interface PlaybackControlCallback {
    public void onToggle();
    public void onPlay();
    public void onPause();
    /**
     * The seek target is in milliseconds and is an int, as in SeekListener.
     */
    public void onSeek(int timeMillis);
}
