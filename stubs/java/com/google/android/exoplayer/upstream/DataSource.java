/*
 * Stand-in for ExoPlayer v1's DataSource: reads the bytes a DataSpec names.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    /** Opens the source; returns the number of bytes that can be read, or C.LENGTH_UNBOUNDED. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns -1 at the end of the data. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
