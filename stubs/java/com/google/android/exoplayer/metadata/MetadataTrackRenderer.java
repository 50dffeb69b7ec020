/*
 * Stand-in for ExoPlayer v1's metadata.MetadataTrackRenderer: only its MetadataRenderer type is
 * used. The stand-in has no demuxer, so no stream carries metadata (ID3) tracks.
 */
package com.google.android.exoplayer.metadata;

public final class MetadataTrackRenderer<T> {

    /** Receives parsed metadata. */
    public interface MetadataRenderer<T> {
        void onMetadata(T metadata);
    }

    private MetadataTrackRenderer() {
    }
}
