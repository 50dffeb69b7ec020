/*
 * Stand-in for ExoPlayer v1's DefaultBandwidthMeter: measures the bytes and time of each transfer
 * and keeps a running bitrate estimate (the mean of the samples, weighted by bytes).
 */
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    private final Handler eventHandler;
    private final EventListener eventListener;

    private int streamCount;
    private long sampleStartTimeMs;
    private long sampleBytesTransferred;
    private long totalBytes;
    private long totalElapsedMs;
    private long bitrateEstimate = NO_ESTIMATE;

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart() {
        if (streamCount == 0) {
            sampleStartTimeMs = SystemClock.elapsedRealtime();
        }
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(int bytes) {
        sampleBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd() {
        // An end with no open transfer is silently ignored here, whereas the library asserts that
        // a transfer is open.
        if (streamCount <= 0) {
            return;
        }
        long nowMs = SystemClock.elapsedRealtime();
        final int sampleElapsedMs = (int) (nowMs - sampleStartTimeMs);
        final long sampleBytes = sampleBytesTransferred;
        if (sampleElapsedMs > 0 && sampleBytes > 0) {
            totalBytes += sampleBytes;
            totalElapsedMs += sampleElapsedMs;
            // This estimate covers every sample since creation, while the library takes the median
            // of a sliding window of recent samples.
            bitrateEstimate = totalBytes * 8000 / totalElapsedMs;
        }
        final long bitrate = bitrateEstimate;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(sampleElapsedMs, sampleBytes, bitrate);
                }
            });
        }
        streamCount--;
        if (streamCount > 0) {
            sampleStartTimeMs = nowMs;
        }
        sampleBytesTransferred = 0;
    }
}
