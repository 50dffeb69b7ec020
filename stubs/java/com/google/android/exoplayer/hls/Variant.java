/*
 * Stand-in for ExoPlayer v1's hls.Variant: one variant stream of an HLS master playlist.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;

public final class Variant {

    /** The URL as the master playlist gives it (possibly relative). */
    public final String url;
    public final Format format;

    public Variant(String url, Format format) {
        this.url = url;
        this.format = format;
    }

    public Format getFormat() {
        return format;
    }
}
