/*
 * Turns a ".wvm" asset path from Asset2 or Movie2 into an HLS playlist address under a fixed base;
 * a null path gives null.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.database.model.Asset2;
import com.taltaria.quadenex.database.model.Movie2;

public class StreamUrlBuilder {

    public static String buildUrlFromItem(Asset2 movie){
        return buildUrl(movie.getIfn());
    }

    public static String buildUrlFromModel(Movie2 movie) {
        return buildNullableUrl(movie.getOttAsset());
    }

    public static String buildUrl(String wvmUrl) {
        if (wvmUrl==null) return null;
        // Every ".wvm" is replaced, so "films/a.wvm" becomes the base followed by
        // "films/a/variant.m3u8".
        return "http://vod.example/hls/".concat(wvmUrl.replace(".wvm","/variant.m3u8"));
    }

    public static String buildNullableUrl (String wvmUrl) {
        return wvmUrl!=null? buildUrl(wvmUrl):null;
    }
}
