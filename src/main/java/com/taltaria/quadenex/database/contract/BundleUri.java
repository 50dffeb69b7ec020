/*
 * Item and directory content URIs for the bundle path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class BundleUri extends BaseUri {
    public static final Uri uri = buildUri("bundle");
    public static final Uri dirUri = buildDirUri("bundle");
}
