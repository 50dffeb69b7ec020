/*
 * Item and directory content URIs for the channel_to_subject join path segment, built by BaseUri.
 */
package com.taltaria.quadenex.database.uri.join;

import android.net.Uri;

import com.taltaria.quadenex.database.contract.BaseUri;

public class ChannelToSubjectUri extends BaseUri {
    public static final Uri uri = buildUri("channel_to_subject");
    public static final Uri dirUri = buildDirUri("channel_to_subject");
}
