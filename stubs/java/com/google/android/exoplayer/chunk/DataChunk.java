/*
 * Stand-in for ExoPlayer v1's chunk.DataChunk: a chunk read whole into a byte array and then
 * handed to consume().
 */
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;
import java.util.Arrays;

public abstract class DataChunk extends Chunk {

    private static final int READ_GRANULARITY = 16 * 1024;

    private byte[] data;
    private int limit;
    private volatile boolean loadCanceled;

    public DataChunk(DataSource dataSource, DataSpec dataSpec, int type, int trigger, Format format,
                     int parentId, byte[] data) {
        super(dataSource, dataSpec, type, trigger, format, parentId);
        this.data = data;
    }

    /** The array the data was read into (it may be reused for the next chunk). */
    public byte[] getDataHolder() {
        return data;
    }

    @Override
    public long bytesLoaded() {
        return limit;
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public final boolean isLoadCanceled() {
        return loadCanceled;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        try {
            dataSource.open(dataSpec);
            limit = 0;
            int bytesRead = 0;
            while (bytesRead != -1 && !loadCanceled) {
                if (data == null) {
                    data = new byte[READ_GRANULARITY];
                } else if (data.length < limit + READ_GRANULARITY) {
                    data = Arrays.copyOf(data, data.length + READ_GRANULARITY);
                }
                bytesRead = dataSource.read(data, limit, READ_GRANULARITY);
                if (bytesRead != -1) {
                    limit += bytesRead;
                }
            }
            if (!loadCanceled) {
                consume(data, limit);
            }
        } finally {
            dataSource.close();
        }
    }

    /** Takes the loaded data: the first limit bytes of data. */
    protected abstract void consume(byte[] data, int limit) throws IOException;
}
