/*
 * Stand-in for ExoPlayer v1's hls.PtsTimestampAdjusterProvider: in the real library it lines up
 * the MPEG-TS timestamps of segments. The stand-in reads no timestamps, so it holds nothing; it is
 * passed to the chunk source as the real one is.
 */
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
