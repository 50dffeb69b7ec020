/*
 * Item and directory content URIs for the promo_banner_interface path segment.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;

public class PromoBannerInterfaceUri extends BaseUri {
    public static final Uri uri = buildUri("promo_banner_interface");
    public static final Uri dirUri = buildDirUri("promo_banner_interface");
}
