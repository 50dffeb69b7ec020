/*
 * Item and directory content URIs for the serie_to_genre join path segment.
 */
package com.taltaria.quadenex.database.uri.join;

import android.net.Uri;

import com.taltaria.quadenex.database.contract.BaseUri;

public class SerieToGenreUri extends BaseUri {
    public static final Uri uri = buildUri("serie_to_genre");
    public static final Uri dirUri = buildDirUri("serie_to_genre");
}
