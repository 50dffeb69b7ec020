/*
 * Stand-in for ExoPlayer v1's CodecCounters: a renderer's codec counters. The stand-in renderers
 * decode nothing, so it holds no counts; it is passed around as a type.
 */
package com.google.android.exoplayer;

public final class CodecCounters {
}
