/*
 * Stand-in for ExoPlayer v1's SampleSourceTrackRenderer: a renderer fed by SampleSources. It
 * offers the tracks of its sources that it handles, and it is ready while its source has the
 * media at the playback position loaded.
 */
package com.google.android.exoplayer;

import java.io.IOException;
import java.util.Arrays;

public abstract class SampleSourceTrackRenderer extends TrackRenderer {

    private final SampleSource.SampleSourceReader[] sources;

    private int[] handledSourceIndices;
    private int[] handledSourceTrackIndices;
    private SampleSource.SampleSourceReader enabledSource;
    private int enabledSourceTrackIndex;
    /** The duration of the handled tracks; the player library rewrites it when a live playlist grows. */
    private long durationUs;
    private boolean sourceIsReady;
    private boolean ended;

    public SampleSourceTrackRenderer(SampleSource... sources) {
        this.sources = new SampleSource.SampleSourceReader[sources.length];
        for (int i = 0; i < sources.length; i++) {
            this.sources[i] = sources[i].register();
        }
    }

    @Override
    protected final boolean doPrepare(long positionUs) throws ExoPlaybackException {
        boolean allSourcesPrepared = true;
        for (SampleSource.SampleSourceReader source : sources) {
            allSourcesPrepared &= source.prepare(positionUs);
        }
        if (!allSourcesPrepared) {
            return false;
        }
        int totalSourceTrackCount = 0;
        for (SampleSource.SampleSourceReader source : sources) {
            totalSourceTrackCount += source.getTrackCount();
        }
        long durationUs = 0;
        int handledTrackCount = 0;
        int[] handledSourceIndices = new int[totalSourceTrackCount];
        int[] handledTrackIndices = new int[totalSourceTrackCount];
        for (int sourceIndex = 0; sourceIndex < sources.length; sourceIndex++) {
            SampleSource.SampleSourceReader source = sources[sourceIndex];
            for (int trackIndex = 0; trackIndex < source.getTrackCount(); trackIndex++) {
                MediaFormat format = source.getFormat(trackIndex);
                if (handlesTrack(format)) {
                    long trackDurationUs = format.durationUs;
                    if (durationUs == UNKNOWN_TIME_US || trackDurationUs == UNKNOWN_TIME_US) {
                        durationUs = UNKNOWN_TIME_US;
                    } else {
                        durationUs = Math.max(durationUs, trackDurationUs);
                    }
                    handledSourceIndices[handledTrackCount] = sourceIndex;
                    handledTrackIndices[handledTrackCount++] = trackIndex;
                }
            }
        }
        this.durationUs = durationUs;
        this.handledSourceIndices = Arrays.copyOf(handledSourceIndices, handledTrackCount);
        this.handledSourceTrackIndices = Arrays.copyOf(handledTrackIndices, handledTrackCount);
        return true;
    }

    /** Whether this renderer plays tracks of the format. */
    protected abstract boolean handlesTrack(MediaFormat mediaFormat);

    @Override
    protected final int getTrackCount() {
        return handledSourceTrackIndices.length;
    }

    @Override
    protected final MediaFormat getFormat(int track) {
        return sources[handledSourceIndices[track]].getFormat(handledSourceTrackIndices[track]);
    }

    @Override
    protected void onEnabled(int track, long positionUs) throws ExoPlaybackException {
        enabledSource = sources[handledSourceIndices[track]];
        enabledSourceTrackIndex = handledSourceTrackIndices[track];
        enabledSource.enable(enabledSourceTrackIndex, positionUs);
        sourceIsReady = false;
        ended = false;
    }

    @Override
    protected final void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        sourceIsReady = enabledSource.continueBuffering(enabledSourceTrackIndex, positionUs);
        // The renderer counts as ended once the source reports all media loaded and the position
        // has reached the duration, or at once if the duration is unknown. In ExoPlayer v1 the
        // renderer subclass decides this instead, ending when its decoder has output the end of
        // the stream.
        ended = enabledSource.getBufferedPositionUs() == END_OF_TRACK_US
                && (durationUs == UNKNOWN_TIME_US || positionUs >= durationUs);
        doSomeWork(positionUs, elapsedRealtimeUs, sourceIsReady);
    }

    /** Called with whether the source has the media at positionUs loaded. */
    protected abstract void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady)
            throws ExoPlaybackException;

    @Override
    protected boolean isReady() {
        // The renderer is ready whenever the source has the media at the position loaded. In
        // ExoPlayer v1 the renderer subclass decides readiness, and its decoded output is also
        // taken into account.
        return sourceIsReady;
    }

    @Override
    protected boolean isEnded() {
        return ended;
    }

    @Override
    protected void maybeThrowError() throws ExoPlaybackException {
        try {
            if (enabledSource != null) {
                enabledSource.maybeThrowError();
            } else {
                for (SampleSource.SampleSourceReader source : sources) {
                    source.maybeThrowError();
                }
            }
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }

    @Override
    protected long getDurationUs() {
        return durationUs;
    }

    @Override
    protected long getBufferedPositionUs() {
        return enabledSource.getBufferedPositionUs();
    }

    @Override
    protected void seekTo(long positionUs) throws ExoPlaybackException {
        enabledSource.seekToUs(positionUs);
        sourceIsReady = false;
        ended = false;
    }

    @Override
    protected void onDisabled() throws ExoPlaybackException {
        enabledSource.disable(enabledSourceTrackIndex);
        enabledSource = null;
    }

    @Override
    protected void onReleased() throws ExoPlaybackException {
        for (SampleSource.SampleSourceReader source : sources) {
            source.release();
        }
    }
}
