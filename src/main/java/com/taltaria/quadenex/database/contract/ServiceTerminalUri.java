/*
 * Item and directory content URIs for the service_terminal path segment; the class is final.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public final class ServiceTerminalUri extends BaseUri {
    public static final Uri uri = buildUri("service_terminal");
    public static final Uri dirUri = buildDirUri("service_terminal");
}
