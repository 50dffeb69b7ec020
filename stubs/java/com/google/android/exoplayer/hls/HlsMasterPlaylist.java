/*
 * Stand-in for ExoPlayer v1's hls.HlsMasterPlaylist: the variants of a stream.
 */
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {

    public final List<Variant> variants;

    public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
        super(baseUri, HlsPlaylist.TYPE_MASTER);
        this.variants = Collections.unmodifiableList(variants);
    }
}
