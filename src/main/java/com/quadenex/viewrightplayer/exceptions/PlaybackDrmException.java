/*
 * An unchecked PlaybackException subtype that can carry a message, a cause, or both, and forwards
 * each to the parent.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackDrmException extends PlaybackException {
    public PlaybackDrmException(String message) {
        super(message);
    }

    public PlaybackDrmException(String message, Throwable cause) {
        super(message, cause);
    }

    public PlaybackDrmException(Throwable cause) {
        super(cause);
    }
}
