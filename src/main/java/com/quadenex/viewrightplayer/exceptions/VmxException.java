/*
 * The checked base exception with a message and an optional cause, extended by
 * ViewRightWebClientException.
 */
package com.quadenex.viewrightplayer.exceptions;

public class VmxException extends Exception {
    public VmxException(String message) {
        super(message);
    }

    public VmxException(String message, Throwable cause) {
        super(message, cause);
    }
}
