/*
 * Stand-in for ExoPlayer v1's chunk.Chunk: one unit of loading (a playlist, a key, a media
 * segment). load() reads it through its data source on a loader thread.
 */
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

public abstract class Chunk {

    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_DRM = 3;
    public static final int TYPE_MANIFEST = 4;

    public static final int TRIGGER_UNSPECIFIED = 0;
    public static final int TRIGGER_INITIAL = 1;
    public static final int TRIGGER_ADAPTIVE = 3;

    public final int type;
    public final int trigger;
    public final Format format;
    public final DataSpec dataSpec;
    public final int parentId;

    protected final DataSource dataSource;

    public Chunk(DataSource dataSource, DataSpec dataSpec, int type, int trigger, Format format, int parentId) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.trigger = trigger;
        this.format = format;
        this.parentId = parentId;
    }

    /** The number of bytes loaded so far. */
    public abstract long bytesLoaded();

    public abstract void cancelLoad();

    public abstract boolean isLoadCanceled();

    /** Loads the chunk; blocks the calling (loader) thread. */
    public abstract void load() throws IOException, InterruptedException;
}
