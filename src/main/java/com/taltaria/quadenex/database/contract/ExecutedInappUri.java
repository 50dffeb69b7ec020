/*
 * Item and directory content URIs for the executed_inapp path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class ExecutedInappUri extends BaseUri {
    public static final Uri uri = buildUri("executed_inapp");
    public static final Uri dirUri = buildDirUri("executed_inapp");
}
