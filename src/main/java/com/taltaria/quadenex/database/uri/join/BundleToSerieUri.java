/*
 * Item and directory content URIs for the bundle_to_serie join path segment.
 */
package com.taltaria.quadenex.database.uri.join;

import android.net.Uri;

import com.taltaria.quadenex.database.contract.BaseUri;

public class BundleToSerieUri extends BaseUri {
    public static final Uri uri = buildUri("bundle_to_serie");
    public static final Uri dirUri = buildDirUri("bundle_to_serie");
}
