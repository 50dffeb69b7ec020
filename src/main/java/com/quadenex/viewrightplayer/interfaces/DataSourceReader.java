/*
 * Reads media bytes: open binds an ExoPlayer UriDataSource, a URI and an encoded key, then read
 * fills a slice of the caller's buffer and may throw IOException.
 */
package com.quadenex.viewrightplayer.interfaces;

import android.net.Uri;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

/**
 * A media data source reader interface
 */
public interface DataSourceReader {
    public void open(UriDataSource dataSource, Uri uri, byte[] encodedKey);
    public int read(byte[] buffer, int offset, int readLength) throws IOException;
}
