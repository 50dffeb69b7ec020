/*
 * Builds content URIs under AppContentProvider.CONTENT_URI by appending one path segment.
 * Subclasses call these helpers from their static field initializers, so each URI is built once,
 * when its class loads.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

import com.taltaria.quadenex.database.AppContentProvider;

public class BaseUri {

    public static final Uri allLoadedTablesUri = BaseUri.buildUri("all_loaded_tables");

    protected static Uri buildUri(String tablename) {
        Uri uri = AppContentProvider.CONTENT_URI
                .buildUpon()
                .appendPath(tablename)
                .build();
        return uri;
    }

    /**
     * Same as buildUri, except that a slash is added to the end of the segment text before it is
     * appended.
     */
    protected static Uri buildDirUri(String tablename) {
        Uri uri = AppContentProvider.CONTENT_URI
                .buildUpon()
                .appendPath(tablename + "/")
                .build();
        return uri;
    }

}
