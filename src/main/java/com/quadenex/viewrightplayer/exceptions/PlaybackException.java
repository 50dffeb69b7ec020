/*
 * The unchecked base class that the DataSource, Drm, StreamNotFound, Timeout and Unknown playback
 * exceptions in this package extend.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackException extends RuntimeException {
    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }

    public PlaybackException(Throwable cause) {
        super(cause);
    }
}
