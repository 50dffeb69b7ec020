/*
 * Item and directory content URIs for the search_result path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class SearchResultUri extends BaseUri {
    public static final Uri uri = buildUri("search_result");
    public static final Uri dirUri = buildDirUri("search_result");
}
