/*
 * Stand-in for ExoPlayer v1's metadata.id3.Id3Frame: an ID3 frame of timed metadata.
 */
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {

    /** The frame id, e.g. "TXXX". */
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
