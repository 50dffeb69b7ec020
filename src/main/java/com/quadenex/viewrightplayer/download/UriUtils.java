package com.quadenex.viewrightplayer.download;

import android.net.Uri;

import com.google.android.exoplayer.util.UriUtil;

import java.io.File;

public class UriUtils {
    /**
     * Convert string url to file in specified directory. Source should contain
     * file name
     */
    public static File toCacheFile(String rootDir, String url) {
        // Files are keyed by the last path segment only, so two URLs ending in the same name map
        // to one file.
        return new File(rootDir, getFileName(url));
    }

    /**
     * Get file name from URL
     */
    public static String getFileName(String url) {
        Uri uri = Uri.parse(url);
        // Returns null when the URL has no path segments.
        return uri.getLastPathSegment();
    }

    /**
     * Convert server's relative url to absolute
     */
    public static String resolveUrl(String baseUrl, String url) {
        Uri uri = Uri.parse(url);
        // A URL without a host is treated as relative and resolved against the base; a URL with a
        // host is returned unchanged.
        return uri.getHost() == null ? UriUtil.resolveToUri(baseUrl, url).toString() : url;
    }
}
