package com.quadenex.viewrightplayer.interfaces;

/**
 * Represents player progress listener.
 */

public interface ProgressListener {
    /**
     * Both values are in milliseconds and are long, unlike the int seek targets.
     */
    void onProgress(long positionMillis, long durationMillis);
}
