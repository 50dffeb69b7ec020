/*
 * Item and directory content URIs for the serie_genre path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class SerieGenreUri extends BaseUri {
    public static final Uri uri = buildUri("serie_genre");
    public static final Uri dirUri = buildDirUri("serie_genre");
}
