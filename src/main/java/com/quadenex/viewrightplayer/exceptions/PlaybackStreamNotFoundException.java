/*
 * An unchecked PlaybackException subtype that can carry a message, a cause, or both; each
 * constructor only forwards to the parent.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackStreamNotFoundException extends PlaybackException {
    public PlaybackStreamNotFoundException(String message) {
        super(message);
    }

    public PlaybackStreamNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public PlaybackStreamNotFoundException(Throwable cause) {
        super(cause);
    }
}
