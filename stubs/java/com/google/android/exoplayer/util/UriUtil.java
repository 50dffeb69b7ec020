/*
 * Stand-in for ExoPlayer v1's UriUtil: resolves a reference against a base URI or path (RFC 3986,
 * section 5.2), so relative playlist entries resolve against http URLs and local paths alike.
 */
package com.google.android.exoplayer.util;

import android.net.Uri;

public final class UriUtil {

    private UriUtil() {
    }

    public static Uri resolveToUri(String baseUri, String referenceUri) {
        return Uri.parse(resolve(baseUri, referenceUri));
    }

    public static String resolve(String baseUri, String referenceUri) {
        if (baseUri == null) {
            baseUri = "";
        }
        if (referenceUri == null) {
            referenceUri = "";
        }
        String[] ref = split(referenceUri);
        if (ref[0] != null) {
            // The reference has a scheme: it is absolute.
            return ref[0] + ":" + join(ref[1], removeDotSegments(ref[2]), ref[3], ref[4]);
        }
        String[] base = split(baseUri);
        String scheme = base[0] == null ? "" : base[0] + ":";
        if (ref[1] != null) {
            return scheme + join(ref[1], removeDotSegments(ref[2]), ref[3], ref[4]);
        }
        if (ref[2].isEmpty()) {
            return scheme + join(base[1], base[2], ref[3] != null ? ref[3] : base[3], ref[4]);
        }
        String path;
        if (ref[2].startsWith("/")) {
            path = removeDotSegments(ref[2]);
        } else {
            String basePath = base[2];
            if (base[1] != null && basePath.isEmpty()) {
                path = "/" + ref[2];
            } else {
                int lastSlash = basePath.lastIndexOf('/');
                path = (lastSlash == -1 ? "" : basePath.substring(0, lastSlash + 1)) + ref[2];
            }
            path = removeDotSegments(path);
        }
        return scheme + join(base[1], path, ref[3], ref[4]);
    }

    /** scheme, authority, path, query, fragment; absent parts are null (the path is never null). */
    private static String[] split(String uri) {
        String[] parts = new String[5];
        int fragmentIndex = uri.indexOf('#');
        if (fragmentIndex != -1) {
            parts[4] = uri.substring(fragmentIndex + 1);
            uri = uri.substring(0, fragmentIndex);
        }
        int queryIndex = uri.indexOf('?');
        if (queryIndex != -1) {
            parts[3] = uri.substring(queryIndex + 1);
            uri = uri.substring(0, queryIndex);
        }
        int schemeEnd = uri.indexOf(':');
        int firstSlash = uri.indexOf('/');
        if (schemeEnd > 0 && (firstSlash == -1 || schemeEnd < firstSlash)) {
            parts[0] = uri.substring(0, schemeEnd);
            uri = uri.substring(schemeEnd + 1);
        }
        if (uri.startsWith("//")) {
            int authorityEnd = uri.indexOf('/', 2);
            if (authorityEnd == -1) {
                authorityEnd = uri.length();
            }
            parts[1] = uri.substring(2, authorityEnd);
            uri = uri.substring(authorityEnd);
        }
        parts[2] = uri;
        return parts;
    }

    private static String join(String authority, String path, String query, String fragment) {
        StringBuilder sb = new StringBuilder();
        if (authority != null) {
            sb.append("//").append(authority);
        }
        sb.append(path);
        if (query != null) {
            sb.append('?').append(query);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    private static String removeDotSegments(String path) {
        if (!path.contains(".")) {
            return path;
        }
        boolean absolute = path.startsWith("/");
        String[] segments = path.split("/", -1);
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < segments.length; i++) {
            String segment = segments[i];
            boolean last = i == segments.length - 1;
            if (segment.equals(".")) {
                if (last) {
                    out.add("");
                }
            } else if (segment.equals("..")) {
                if (out.size() > (absolute ? 1 : 0)) {
                    out.remove(out.size() - 1);
                }
                if (last) {
                    out.add("");
                }
            } else {
                out.add(segment);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < out.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(out.get(i));
        }
        return sb.toString();
    }
}
