/*
 * Stand-in for ExoPlayer v1's chunk.ChunkSampleSource: only its EventListener type is used (the
 * HLS sample source takes its place).
 */
package com.google.android.exoplayer.chunk;

public final class ChunkSampleSource {

    /** Told of the source's loads. */
    public interface EventListener extends BaseChunkSampleSourceEventListener {
    }

    private ChunkSampleSource() {
    }
}
