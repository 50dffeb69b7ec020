/*
 * Stand-in for ExoPlayer v1's hls.HlsTrackSelector: decides which tracks (sets of variants) a
 * master playlist offers.
 */
package com.google.android.exoplayer.hls;

import java.io.IOException;

public interface HlsTrackSelector {

    /** Receives the tracks. */
    interface Output {
        void adaptiveTrack(HlsMasterPlaylist playlist, Variant[] variants);

        void fixedTrack(HlsMasterPlaylist playlist, Variant variant);
    }

    void selectTracks(HlsMasterPlaylist playlist, Output output) throws IOException;
}
