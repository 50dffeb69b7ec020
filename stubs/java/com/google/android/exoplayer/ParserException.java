/*
 * Stand-in for ExoPlayer v1's ParserException: thrown when a playlist can't be parsed.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}
