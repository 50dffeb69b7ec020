/*
 * A ResourceNotFoundException subtype whose three constructors only forward to the parent and
 * inherit its getUri() lookup.
 */
package com.quadenex.viewrightplayer.exceptions;

public class TsChunkNotFoundException extends ResourceNotFoundException {
    public TsChunkNotFoundException(String message) {
        super(message);
    }

    public TsChunkNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public TsChunkNotFoundException(Throwable cause) {
        super(cause);
    }
}
