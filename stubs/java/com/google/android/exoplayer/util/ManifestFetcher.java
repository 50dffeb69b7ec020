/*
 * Stand-in for ExoPlayer v1's ManifestFetcher (single loads only): reads and parses a manifest
 * on a background thread and reports to a callback on the given looper.
 */
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.IOException;

public class ManifestFetcher<T> {

    /** Result of {@link #singleLoad}. */
    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final UriLoadable.Parser<T> parser;
    private final UriDataSource uriDataSource;
    private final String manifestUri;

    public ManifestFetcher(String manifestUri, UriDataSource uriDataSource, UriLoadable.Parser<T> parser) {
        this.parser = parser;
        this.manifestUri = manifestUri;
        this.uriDataSource = uriDataSource;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler callbackHandler = new Handler(callbackLooper);
        final UriLoadable<T> loadable = new UriLoadable<>(manifestUri, uriDataSource, parser);
        Thread thread = new Thread("ManifestFetcher") {
            @Override
            public void run() {
                IOException error = null;
                RuntimeException failure = null;
                try {
                    loadable.load();
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    failure = e;
                }
                // A runtime failure reaches the callback as a plain IOException in this stub,
                // whereas ExoPlayer v1 passes its Loader's UnexpectedLoaderException, an
                // IOException subclass.
                final IOException loadError = error != null ? error
                        : failure != null ? new IOException("Unexpected " + failure, failure) : null;
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadError == null) {
                            callback.onSingleManifest(loadable.getResult());
                        } else {
                            callback.onSingleManifestError(loadError);
                        }
                    }
                });
            }
        };
        thread.setDaemon(true);
        thread.start();
    }
}
