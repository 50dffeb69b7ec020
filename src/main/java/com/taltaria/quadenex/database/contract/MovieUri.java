/*
 * Content URIs for the movie segment, its video, join and package-link segments, and the movie
 * directory form with a trailing slash.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class MovieUri extends BaseUri {
    public static final Uri uri = buildUri("movie");
    public static final Uri movieVideoUri = buildUri("movie_video");
    public static final Uri movieDirUri = buildDirUri("movie");
    public static final Uri movieForJoinUri = buildUri("movie_for_join");
    public static final Uri movieToPackageUri = buildUri("movie_movie_to_package");
}
