/*
 * Stand-in for ExoPlayer v1's BehindLiveWindowException: the position has fallen out of a live
 * playlist's window.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {

    public BehindLiveWindowException() {
        super();
    }
}
