/*
 * Stand-in for ExoPlayer v1's UriLoadable: opens a URI through a data source and parses what it
 * reads into an object.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable<T> {

    /** Parses a loaded resource. */
    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }

    private final DataSpec dataSpec;
    private final UriDataSource uriDataSource;
    private final Parser<T> parser;
    private volatile T result;

    public UriLoadable(String url, UriDataSource uriDataSource, Parser<T> parser) {
        this.uriDataSource = uriDataSource;
        this.parser = parser;
        this.dataSpec = new DataSpec(Uri.parse(url), DataSpec.FLAG_ALLOW_GZIP);
    }

    public T getResult() {
        return result;
    }

    /** Blocks while the resource is read and parsed. */
    public void load() throws IOException {
        DataSourceInputStream inputStream = new DataSourceInputStream(uriDataSource, dataSpec);
        try {
            inputStream.open();
            String url = uriDataSource.getUri() != null ? uriDataSource.getUri() : dataSpec.uri.toString();
            result = parser.parse(url, inputStream);
        } finally {
            inputStream.close();
        }
    }
}
