/*
 * Stand-in for ExoPlayer v1's chunk.ChunkOperationHolder: what a chunk source answers when asked
 * for the next chunk.
 */
package com.google.android.exoplayer.chunk;

public final class ChunkOperationHolder {

    public int queueSize;
    /** The next chunk to load, or null when nothing is to be loaded now. */
    public Chunk chunk;
    /** True when there is nothing more to load. */
    public boolean endOfStream;

    public void clear() {
        queueSize = 0;
        chunk = null;
        endOfStream = false;
    }
}
