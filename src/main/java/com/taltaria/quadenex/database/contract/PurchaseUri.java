/*
 * Item and directory content URIs for the purchase path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class PurchaseUri extends BaseUri{
    public static final Uri uri = buildUri("purchase");
    public static final Uri dirUri = buildDirUri("purchase");
}
