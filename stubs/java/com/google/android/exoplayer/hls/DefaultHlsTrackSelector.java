/*
 * Stand-in for ExoPlayer v1's hls.DefaultHlsTrackSelector: one adaptive track over all variants
 * of a master playlist when it has more than one, then a fixed track for each variant. The
 * stand-in decodes nothing, so no variant is left out for the device's sake.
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
        }
        for (Variant variant : playlist.variants) {
            output.fixedTrack(playlist, variant);
        }
    }
}
