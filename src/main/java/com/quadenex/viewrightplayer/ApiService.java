/*
 * Routes reads either to a DefaultUriDataSource, built from the given context, listener and inner
 * source, or to a DataSourceReader. Which one is used depends on whether a uri and a key have been
 * set. open always opens the upstream first and then hands that opened upstream, with the current
 * uri and key, to the reader. setUri and setKey must therefore be called before open for the
 * reader to receive them.
 */
package com.quadenex.viewrightplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.quadenex.viewrightplayer.interfaces.DataSourceReader;

import java.io.IOException;

/**
 * Data source that hands reads over to the decryptor once both the encryption key URI and the IV are set;
 * otherwise it reads straight from the upstream source.
 */
public final class ApiService implements UriDataSource {

    private final DefaultUriDataSource upstream;
    private Uri uri;
    private DataSourceReader decryptor;
    private byte[] key;

    public ApiService(Context context, DataSourceReader decryptor, TransferListener listener, UriDataSource dataSource) {
        upstream = new DefaultUriDataSource(context, listener, dataSource);
        this.decryptor = decryptor;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public String getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long result = upstream.open(dataSpec);
        // The reader is opened even when uri or key is still null; in that case read never calls
        // it and serves bytes from upstream.
        decryptor.open(upstream, uri, key);
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Checked on every call, so setting or clearing uri or key after open changes which source
        // the next read uses.
        return uri == null || key == null ? upstream.read(buffer, offset, readLength) : decryptor.read(buffer, offset, readLength);
    }

}
