/*
 * Callbacks for playback IO errors, percentage changes and completion.
 */
package com.quadenex.viewrightplayer.interfaces;

import java.io.IOException;

/**
 * Represents playback event listener
 */

public interface PlayerEventListener {
    void onError(IOException e);
    void onPercentChanged(int percent);
    void onCompletion();
}
