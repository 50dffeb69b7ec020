/*
 * The unchecked base class for the playlist and TS chunk not-found exceptions. Besides forwarding
 * its constructors, it can recover the failing request's URI when the cause came from ExoPlayer's
 * HTTP layer.
 */
package com.quadenex.viewrightplayer.exceptions;

import com.google.android.exoplayer.upstream.HttpDataSource;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String message) {
        super(message);
    }

    public ResourceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResourceNotFoundException(Throwable cause) {
        super(cause);
    }

    public String getUri() {
        // This returns null unless the cause is an InvalidResponseCodeException that has a
        // dataSpec, so callers must handle null.
        if (this.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException e =
                    (HttpDataSource.InvalidResponseCodeException) this.getCause();
            if (e.dataSpec != null) {
                return e.dataSpec.uri.toString();
            }
        }

        return null;
    }
}
