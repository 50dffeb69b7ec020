package com.quadenex.viewrightplayer.interfaces;

/**
 * Represents seek events callback
 */

public interface SeekListener {
    /**
     * Target is in milliseconds; an int caps it near 24.8 days (2147483647 ms).
     */
    void onSeekTo(int targetTimeMillis);
}
