/*
 * Stand-in for ExoPlayer v1's TimeRange: the range of a stream that can be played (a type only;
 * the stand-in never reports one).
 */
package com.google.android.exoplayer;

public interface TimeRange {
}
