/*
 * Stand-in for ExoPlayer v1's MediaCodecTrackRenderer: the base of the video and audio
 * renderers. The stand-in decodes nothing (there is no codec under Robolectric); it follows its
 * source's loading and keeps the codec counters and the event types of the real renderer.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;

public abstract class MediaCodecTrackRenderer extends SampleSourceTrackRenderer {

    /** Told of decoder events. */
    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    /** A decoder could not be set up for a format. */
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;

        public DecoderInitializationException(MediaFormat mediaFormat, Throwable cause) {
            super("Decoder init failed: " + mediaFormat, cause);
            this.mimeType = mediaFormat.mimeType;
        }
    }

    public final CodecCounters codecCounters;

    protected final Handler eventHandler;

    public MediaCodecTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source);
        this.codecCounters = new CodecCounters();
        this.eventHandler = eventHandler;
    }

    @Override
    protected void onEnabled(int track, long positionUs) throws ExoPlaybackException {
        super.onEnabled(track, positionUs);
        onInputFormatChanged(getFormat(track));
    }

    /** The format of the enabled track. */
    protected void onInputFormatChanged(MediaFormat format) {
    }

    @Override
    protected void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady) {
        // Nothing is decoded.
    }
}
