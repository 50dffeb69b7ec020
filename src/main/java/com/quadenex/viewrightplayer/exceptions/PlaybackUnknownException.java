/*
 * An unchecked PlaybackException subtype, built from either a message or a cause, never both.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackUnknownException extends PlaybackException {
    public PlaybackUnknownException(String message) {
        super(message);
    }

    public PlaybackUnknownException(Throwable cause) {
        super(cause);
    }
}
