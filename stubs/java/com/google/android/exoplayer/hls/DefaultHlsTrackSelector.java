/*
 * Stand-in for ExoPlayer v1's hls.DefaultHlsTrackSelector: one adaptive track over all variants
 * of a master playlist (a fixed track when it has only one). The stand-in decodes nothing, so no
 * variant is left out for the device's sake.
 */
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector implements HlsTrackSelector {

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }

    private DefaultHlsTrackSelector() {
    }

    @Override
    public void selectTracks(HlsMasterPlaylist playlist, Output output) {
        if (playlist.variants.size() > 1) {
            output.adaptiveTrack(playlist, playlist.variants.toArray(new Variant[0]));
        } else if (playlist.variants.size() == 1) {
            output.fixedTrack(playlist, playlist.variants.get(0));
        }
    }
}
