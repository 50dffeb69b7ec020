/*
 * URIs for the channel segment, its two join segments to package and subject, and the channel
 * directory form with a trailing slash.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class ChannelUri extends BaseUri {
    public static final Uri uri = buildUri("channel");
    public static final Uri channelToPackageUri = buildUri("channel_channel_to_package");
    public static final Uri channelToSubjectUri = buildUri("channel_channel_to_subject");
    public static final Uri channelDirUri = buildDirUri("channel");
}
