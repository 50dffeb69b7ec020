/*
 * Stand-in for ExoPlayer v1's BandwidthMeter: an estimate of the bandwidth the transfers reach.
 */
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter extends TransferListener {

    long NO_ESTIMATE = -1;

    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    /** Bits per second, or {@link #NO_ESTIMATE}. */
    long getBitrateEstimate();
}
