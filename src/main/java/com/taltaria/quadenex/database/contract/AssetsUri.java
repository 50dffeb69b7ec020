/*
 * Item and directory content URIs for the assets path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class AssetsUri extends BaseUri {
    public static final Uri uri = buildUri("assets");
    public static final Uri dirUri = buildDirUri("assets");
}
