/*
 * A ResourceNotFoundException subtype whose constructors only forward to the parent, so getUri()
 * works the same way here.
 */
package com.quadenex.viewrightplayer.exceptions;

public class MasterPlaylistNotFoundException extends ResourceNotFoundException {
    public MasterPlaylistNotFoundException(String message) {
        super(message);
    }

    public MasterPlaylistNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public MasterPlaylistNotFoundException(Throwable cause) {
        super(cause);
    }
}
