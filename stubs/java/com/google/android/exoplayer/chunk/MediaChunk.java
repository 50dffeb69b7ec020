/*
 * Stand-in for ExoPlayer v1's chunk.MediaChunk: a chunk of media covering a span of time.
 */
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

public abstract class MediaChunk extends Chunk {

    public final long startTimeUs;
    public final long endTimeUs;
    /** The segment's media sequence number. */
    public final int chunkIndex;

    public MediaChunk(DataSource dataSource, DataSpec dataSpec, int trigger, Format format, long startTimeUs,
                      long endTimeUs, int chunkIndex, int parentId) {
        super(dataSource, dataSpec, Chunk.TYPE_MEDIA, trigger, format, parentId);
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.chunkIndex = chunkIndex;
    }
}
