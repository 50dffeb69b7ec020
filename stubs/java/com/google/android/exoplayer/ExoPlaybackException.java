/*
 * Stand-in for ExoPlayer v1's ExoPlaybackException: a playback failure, usually wrapping the
 * IOException of a load or a renderer's failure.
 */
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    /** True when the failure was not expected (a programming error rather than a load error). */
    public final boolean caughtAtTopLevel;

    public ExoPlaybackException(Throwable cause) {
        super(cause);
        caughtAtTopLevel = false;
    }

    ExoPlaybackException(Throwable cause, boolean caughtAtTopLevel) {
        super(cause);
        this.caughtAtTopLevel = caughtAtTopLevel;
    }
}
