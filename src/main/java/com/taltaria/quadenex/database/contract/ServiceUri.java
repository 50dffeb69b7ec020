/*
 * Item and directory content URIs for the service path segment; the class is final.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public final class ServiceUri extends BaseUri {
    public static final Uri uri = buildUri("service");
    public static final Uri dirUri = buildDirUri("service");
}
