/*
 * Stand-in for ExoPlayer v1's MediaFormat: the format of one track a renderer can play. An
 * adaptive track switches between variants, so it has no fixed size.
 */
package com.google.android.exoplayer;

public final class MediaFormat {

    public static final int NO_VALUE = -1;

    public final String trackId;
    public final String mimeType;
    public final int bitrate;
    public final long durationUs;
    public final int width;
    public final int height;
    public final boolean adaptive;

    public MediaFormat(String trackId, String mimeType, int bitrate, long durationUs, int width, int height,
                       boolean adaptive) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
        this.width = width;
        this.height = height;
        this.adaptive = adaptive;
    }

    @Override
    public String toString() {
        return "MediaFormat(" + trackId + ", " + mimeType + ", " + bitrate + ", " + width + "x" + height
                + ", " + durationUs + ")";
    }
}
