/*
 * Item and directory content URIs for the access_levels path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class AccessLevelsUri extends BaseUri {
    public static final Uri uri = buildUri("access_levels");
    public static final Uri dirUri = buildDirUri("access_levels");
}
