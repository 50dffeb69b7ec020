/*
 * Item and directory content URIs for the epg path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class EpgUri extends BaseUri {
    public static final Uri uri = buildUri("epg");
    public static final Uri dirUri = buildDirUri("epg");
}
