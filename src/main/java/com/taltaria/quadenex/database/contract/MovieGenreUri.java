/*
 * Item and directory content URIs for the movie_genre path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class MovieGenreUri extends BaseUri {
    public static final Uri uri = buildUri("movie_genre");
    public static final Uri dirUri = buildDirUri("movie_genre");
}
