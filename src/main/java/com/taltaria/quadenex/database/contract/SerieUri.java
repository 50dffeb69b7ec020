/*
 * Item and directory content URIs for the serie path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class SerieUri extends BaseUri {
    public static final Uri uri = buildUri("serie");
    public static final Uri dirUri = buildDirUri("serie");
}
