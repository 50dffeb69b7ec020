/*
 * Item and directory content URIs for the media_position path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class MediaPositionUri extends BaseUri {
    public static final Uri uri = buildUri("media_position");
    public static final Uri dirUri = buildDirUri("media_position");
}
