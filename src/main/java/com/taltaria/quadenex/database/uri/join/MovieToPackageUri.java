/*
 * Item and directory content URIs for the movie_to_package join path segment.
 */
package com.taltaria.quadenex.database.uri.join;

import android.net.Uri;

import com.taltaria.quadenex.database.contract.BaseUri;

public class MovieToPackageUri extends BaseUri {
    public static final Uri uri = buildUri("movie_to_package");
    public static final Uri dirUri = buildDirUri("movie_to_package");
}
