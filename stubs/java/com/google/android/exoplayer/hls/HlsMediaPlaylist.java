/*
 * Stand-in for ExoPlayer v1's hls.HlsMediaPlaylist: the segments of one variant.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.C;

import java.util.List;

public final class HlsMediaPlaylist extends HlsPlaylist {

    /** One media segment. */
    public static final class Segment {

        /** The URL as the playlist gives it (possibly relative). */
        public final String url;
        public final double durationSecs;
        public final int discontinuitySequenceNumber;
        public final long startTimeUs;
        public final boolean isEncrypted;
        public final String encryptionKeyUri;
        public final String encryptionIV;
        public final long byterangeOffset;
        public final long byterangeLength;

        /**
         * Unlike the library's Segment, this one does not implement Comparable<Long> on its start
         * time, so a segment list cannot be binary-searched by a time in microseconds.
         */
        public Segment(String uri, double durationSecs, int discontinuitySequenceNumber,
                       long startTimeUs, boolean isEncrypted, String encryptionKeyUri, String encryptionIV,
                       long byterangeOffset, long byterangeLength) {
            this.url = uri;
            this.durationSecs = durationSecs;
            this.discontinuitySequenceNumber = discontinuitySequenceNumber;
            this.startTimeUs = startTimeUs;
            this.isEncrypted = isEncrypted;
            this.encryptionKeyUri = encryptionKeyUri;
            this.encryptionIV = encryptionIV;
            this.byterangeOffset = byterangeOffset;
            this.byterangeLength = byterangeLength;
        }
    }

    public static final String ENCRYPTION_METHOD_NONE = "NONE";
    public static final String ENCRYPTION_METHOD_AES_128 = "AES-128";

    public final int mediaSequence;
    public final int targetDurationSecs;
    public final int version;
    public final List<Segment> segments;
    /** False once the playlist carries #EXT-X-ENDLIST. */
    public final boolean live;
    public final long durationUs;

    public HlsMediaPlaylist(String baseUri, int mediaSequence, int targetDurationSecs, int version,
                            boolean live, List<Segment> segments) {
        super(baseUri, HlsPlaylist.TYPE_MEDIA);
        this.mediaSequence = mediaSequence;
        this.targetDurationSecs = targetDurationSecs;
        this.version = version;
        this.live = live;
        this.segments = segments;
        if (!segments.isEmpty()) {
            Segment last = segments.get(segments.size() - 1);
            durationUs = last.startTimeUs + (long) (last.durationSecs * C.MICROS_PER_SECOND);
        } else {
            durationUs = 0;
        }
    }
}
