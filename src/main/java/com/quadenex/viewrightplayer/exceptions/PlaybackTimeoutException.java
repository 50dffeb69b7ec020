/*
 * An unchecked PlaybackException subtype, built from either a message or a cause, never both.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackTimeoutException extends PlaybackException {
    public PlaybackTimeoutException(String message) {
        super(message);
    }

    public PlaybackTimeoutException(Throwable cause) {
        super(cause);
    }
}
