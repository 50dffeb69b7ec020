/*
 * Item and directory content URIs for the promo_banner path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class PromoBannerUri extends BaseUri {
    public static final Uri uri = buildUri("promo_banner");
    public static final Uri dirUri = buildDirUri("promo_banner");
}
