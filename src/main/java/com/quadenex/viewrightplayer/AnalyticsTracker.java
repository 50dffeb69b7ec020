/*
 * Implements the three MediaControl listener interfaces in one object, so it can be registered for
 * each of them, and turns each callback into a tagged line through VmxLog. Four counters (loads,
 * bytes, dropped frames and errors) grow as callbacks arrive and are read by stop(). Errors go
 * through VmxLog.exception together with their exception. start() resets only the clock, not the
 * counters.
 */
package com.quadenex.viewrightplayer;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Format;
import com.quadenex.viewrightplayer.logging.VmxLog;

import java.io.IOException;

/**
 * Player-side event log of one playback session: PlayerView starts it with the player and stops
 * it on release. Every player, info and error event goes to the player log with the time since
 * start; stop() adds a summary of the loads, dropped frames and errors.
 */
public class AnalyticsTracker implements MediaControl.PlayerEventListener, MediaControl.InfoListener,
        MediaControl.ErrorListener {

    private static final String TAG = "PlayerAnalytics";

    /**
     * Base for the time prefix of each line; it is 0 until start() runs, so lines logged earlier
     * show the raw elapsedRealtime value.
     */
    private long sessionStartMs;
    /**
     * Sum of the sizes of completed loads only; started loads and bandwidth samples do not add to
     * it.
     */
    private long bytesLoaded;
    private int loadCount;
    private int droppedFrames;
    /**
     * Raised only in logError, which the error callbacks and onPlaybackError go through.
     */
    private int errorCount;

    public void start() {
        sessionStartMs = SystemClock.elapsedRealtime();
        log("start");
    }

    public void stop() {
        // After 3 completed loads of 1000 bytes each and 2 dropped frames, the message reads stop:
        // 3 loads, 3000 bytes, 2 dropped frames, 0 errors, behind its time prefix.
        log("stop: " + loadCount + " loads, " + bytesLoaded + " bytes, " + droppedFrames
                + " dropped frames, " + errorCount + " errors");
    }

    private void log(String message) {
        // If the session started at elapsedRealtime 10000 and this runs at 12500, the line reads
        // [2500 ms] followed by the message. elapsedRealtime keeps counting in deep sleep and
        // ignores wall-clock changes, so the offsets only grow.
        VmxLog.debug(TAG, "[" + (SystemClock.elapsedRealtime() - sessionStartMs) + " ms] " + message);
    }

    private void logError(String message, Exception e) {
        errorCount++;
        VmxLog.exception(TAG, "[" + (SystemClock.elapsedRealtime() - sessionStartMs) + " ms] " + message, e);
    }

    // MediaControl.PlayerEventListener

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        log("videoSize: " + width + "x" + height + ", " + pixelWidthHeightRatio);
    }

    @Override
    public void onPlaybackError(Exception error) {
        logError("playbackError", error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        log("state: " + playWhenReady + ", " + playbackState);
    }

    // MediaControl.InfoListener

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // Summed across reports for the total in stop(); each log line shows only this report's
        // count.
        droppedFrames += count;
        log("droppedFrames: " + count);
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                              long mediaStartTimeMs, long mediaEndTimeMs) {
        log("loadStart: source " + sourceId + ", type " + type + ", " + mediaStartTimeMs + "-" + mediaEndTimeMs);
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                                long loadDurationMs) {
        // this. selects the running total; the parameter of the same name is this one load's size.
        this.bytesLoaded += bytesLoaded;
        loadCount++;
        log("loadEnd: source " + sourceId + ", " + bytesLoaded + " bytes in " + loadDurationMs + " ms");
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        log("bandwidth: " + bytes + " bytes in " + elapsedMs + " ms, estimate " + bitrateEstimate);
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
        log("availableRange: source " + sourceId + ", " + availableRange);
    }

    @Override
    public void onVideoFormatChanged(Format format, int trigger, long mediaTimeMs) {
        log("videoFormat: " + format + " at " + mediaTimeMs);
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        log("decoderInitialized: " + decoderName);
    }

    @Override
    public void onAudioFormatChanged(Format format, int trigger, long mediaTimeMs) {
        log("audioFormat: " + format + " at " + mediaTimeMs);
    }

    // MediaControl.ErrorListener

    @Override
    public void onLoadError(int sourceId, IOException e) {
        logError("loadError: source " + sourceId, e);
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        logError("cryptoError", e);
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        logError("decoderInitializationError", e);
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        logError("audioTrackInitializationError", e);
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        logError("audioTrackWriteError", e);
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // An underrun is logged as a plain line and does not raise errorCount.
        log("audioTrackUnderrun: " + bufferSize + ", " + bufferSizeMs + ", " + elapsedSinceLastFeedMs);
    }

    @Override
    public void onVmxError(Exception e) {
        logError("vmxError", e);
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        logError("drmSessionManagerError", e);
    }
}
