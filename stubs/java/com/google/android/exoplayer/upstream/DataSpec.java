/*
 * Stand-in for ExoPlayer v1's DataSpec: which part of which resource a data source is to open.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer.C;

public final class DataSpec {

    /** The server may send the body gzip-compressed. */
    public static final int FLAG_ALLOW_GZIP = 1;

    public final Uri uri;
    /** The position of the data in the whole resource. */
    public final long absoluteStreamPosition;
    /** The position of the data in the stream the key names (same as absoluteStreamPosition here). */
    public final long position;
    /** The length to read, or {@link C#LENGTH_UNBOUNDED} for all of it. */
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri, int flags) {
        this(uri, 0, C.LENGTH_UNBOUNDED, null, flags);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        this(uri, absoluteStreamPosition, length, key, 0);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key, int flags) {
        if (absoluteStreamPosition < 0 || (length <= 0 && length != C.LENGTH_UNBOUNDED)) {
            throw new IllegalArgumentException("Bad range: " + absoluteStreamPosition + ", " + length);
        }
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = absoluteStreamPosition;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + absoluteStreamPosition + ", " + length + ", " + key + ", " + flags + "]";
    }
}
