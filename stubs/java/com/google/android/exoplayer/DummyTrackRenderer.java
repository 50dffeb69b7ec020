/*
 * Stand-in for ExoPlayer v1's DummyTrackRenderer: a renderer with no tracks, for unused slots.
 */
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {

    @Override
    protected boolean doPrepare(long positionUs) {
        return true;
    }

    @Override
    protected int getTrackCount() {
        return 0;
    }

    @Override
    protected MediaFormat getFormat(int track) {
        throw new IllegalStateException();
    }

    @Override
    protected void doSomeWork(long positionUs, long elapsedRealtimeUs) {
        throw new IllegalStateException();
    }

    @Override
    protected void maybeThrowError() {
        throw new IllegalStateException();
    }

    @Override
    protected boolean isEnded() {
        throw new IllegalStateException();
    }

    @Override
    protected boolean isReady() {
        throw new IllegalStateException();
    }

    @Override
    protected long getDurationUs() {
        throw new IllegalStateException();
    }

    @Override
    protected long getBufferedPositionUs() {
        throw new IllegalStateException();
    }

    @Override
    protected void seekTo(long positionUs) {
        throw new IllegalStateException();
    }
}
