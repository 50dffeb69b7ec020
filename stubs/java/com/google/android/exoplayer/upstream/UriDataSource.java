/*
 * Stand-in for ExoPlayer v1's UriDataSource: a DataSource that knows the URI it has open.
 */
package com.google.android.exoplayer.upstream;

public interface UriDataSource extends DataSource {

    /** The URI of the open source, or null when none is open. */
    String getUri();
}
