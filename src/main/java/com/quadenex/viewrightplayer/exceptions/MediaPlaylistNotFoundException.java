/*
 * A ResourceNotFoundException subtype whose constructors only forward to the parent, so getUri()
 * works the same way here.
 */
package com.quadenex.viewrightplayer.exceptions;

public class MediaPlaylistNotFoundException extends ResourceNotFoundException {
    public MediaPlaylistNotFoundException(String message) {
        super(message);
    }

    public MediaPlaylistNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public MediaPlaylistNotFoundException(Throwable cause) {
        super(cause);
    }
}
