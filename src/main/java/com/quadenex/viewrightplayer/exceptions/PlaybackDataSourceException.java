/*
 * An unchecked PlaybackException subtype, built from either a message or a cause, never both.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlaybackDataSourceException extends PlaybackException {
    public PlaybackDataSourceException(String message) {
        super(message);
    }

    public PlaybackDataSourceException(Throwable cause) {
        super(cause);
    }
}
