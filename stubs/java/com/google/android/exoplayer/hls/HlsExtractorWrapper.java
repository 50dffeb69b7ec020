/*
 * Stand-in for ExoPlayer v1's hls.HlsExtractorWrapper: in the real library it demuxes a segment's
 * MPEG-TS into samples. The stand-in has no demuxer: it only records which variant format and
 * start time the segment it belongs to has.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;

public final class HlsExtractorWrapper {

    public final int trigger;
    public final Format format;
    public final long startTimeUs;

    public HlsExtractorWrapper(int trigger, Format format, long startTimeUs) {
        this.trigger = trigger;
        this.format = format;
        this.startTimeUs = startTimeUs;
    }
}
