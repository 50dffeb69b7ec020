/*
 * A checked VmxException that also carries an int code, which is appended to toString() as "
 * (code: N)".
 */
package com.quadenex.viewrightplayer.exceptions;

public class ViewRightWebClientException extends VmxException {
    private final int code;

    public ViewRightWebClientException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ViewRightWebClientException(String message, Throwable cause) {
        super(message, cause);
        // A value of -1 marks that no code came with the exception, because it was built from a
        // cause instead.
        this.code = -1;
    }

    public int getCode() {
        return this.code;
    }

    public String toString() {
        return super.toString() + " (code: " + this.code + ")";
    }
}
