/*
 * Stand-in for ExoPlayer v1 (com.google.android.exoplayer r1.x, not served on Maven Central):
 * the shared constants the other stand-in classes use.
 */
package com.google.android.exoplayer;

public final class C {

    /** A length or end position that is not known. */
    public static final int LENGTH_UNBOUNDED = -1;

    /** A time that is not known. */
    public static final long UNKNOWN_TIME_US = -1L;

    public static final long MICROS_PER_SECOND = 1000000L;

    private C() {
    }
}
