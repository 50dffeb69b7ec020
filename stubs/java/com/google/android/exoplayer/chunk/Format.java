/*
 * Stand-in for ExoPlayer v1's chunk.Format: the format of a stream variant (as an HLS master
 * playlist describes it).
 */
package com.google.android.exoplayer.chunk;

public class Format {

    /** The variant's index in the master playlist, as a string. */
    public final String id;
    public final String mimeType;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int numChannels;
    public final int audioSamplingRate;
    /** Bits per second. */
    public final int bitrate;
    public final String language;
    public final String codecs;

    public Format(String id, String mimeType, int width, int height, float frameRate, int numChannels,
                  int audioSamplingRate, int bitrate, String language, String codecs) {
        this.id = id;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.numChannels = numChannels;
        this.audioSamplingRate = audioSamplingRate;
        this.bitrate = bitrate;
        this.language = language;
        this.codecs = codecs;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + mimeType + ", " + width + "x" + height + ", " + bitrate + ", " + codecs + ")";
    }
}
