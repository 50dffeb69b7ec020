/*
 * Item and directory URIs for channel_subject, plus a fixed projection that names the columns to
 * request from it.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class ChannelSubjectUri extends BaseUri {
    public static final Uri uri = buildUri("channel_subject");
    public static final Uri dirUri = buildDirUri("channel_subject");

    public static class ChannelSubjectColumns implements BaseColumns {
        /**
         * The order of this array is the column order of a cursor queried with it; _ID comes from
         * BaseColumns.
         */
        public static final String[] projection = new String[] {
                BaseColumns._ID,
                "server_id",
                "name",
                "discriminator",
                "sort",
                "logo",
                "desc"
        };
    }
}
