/*
 * Item and directory content URIs for the asset path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class AssetUri extends BaseUri {
    public static final Uri uri = buildUri("asset");
    public static final Uri dirUri = buildDirUri("asset");
}
