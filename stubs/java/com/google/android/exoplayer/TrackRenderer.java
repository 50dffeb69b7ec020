/*
 * Stand-in for ExoPlayer v1's TrackRenderer: one track type (video, audio, ...) of a player.
 * The player prepares it, enables one of its tracks, then calls doSomeWork with the playback
 * position until it is ended.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    /** Duration: the renderer takes the duration of the others. */
    public static final long MATCH_LONGEST_US = -2;
    /** Duration or position: not known. */
    public static final long UNKNOWN_TIME_US = -1;
    /** Buffered position: everything up to the end is buffered. */
    public static final long END_OF_TRACK_US = -3;

    protected static final int STATE_RELEASED = -1;
    protected static final int STATE_UNPREPARED = 0;
    protected static final int STATE_PREPARED = 1;
    protected static final int STATE_ENABLED = 2;

    private int state;

    final int prepare(long positionUs) throws ExoPlaybackException {
        if (state == STATE_UNPREPARED && doPrepare(positionUs)) {
            state = STATE_PREPARED;
        }
        return state;
    }

    final void enable(int track, long positionUs) throws ExoPlaybackException {
        state = STATE_ENABLED;
        onEnabled(track, positionUs);
    }

    final void disable() throws ExoPlaybackException {
        state = STATE_PREPARED;
        onDisabled();
    }

    final void release() throws ExoPlaybackException {
        state = STATE_RELEASED;
        onReleased();
    }

    protected final int getState() {
        return state;
    }

    /** Returns true once the renderer knows its tracks. */
    protected abstract boolean doPrepare(long positionUs) throws ExoPlaybackException;

    protected abstract int getTrackCount();

    protected abstract MediaFormat getFormat(int track);

    protected void onEnabled(int track, long positionUs) throws ExoPlaybackException {
    }

    protected void onDisabled() throws ExoPlaybackException {
    }

    protected void onReleased() throws ExoPlaybackException {
    }

    protected abstract void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

    /** Throws the error that keeps the renderer from going on, if there is one. */
    protected abstract void maybeThrowError() throws ExoPlaybackException;

    protected abstract boolean isEnded();

    protected abstract boolean isReady();

    protected abstract long getDurationUs();

    protected abstract long getBufferedPositionUs();

    protected abstract void seekTo(long positionUs) throws ExoPlaybackException;

    @Override
    public void handleMessage(int what, Object object) throws ExoPlaybackException {
        // Renderers that take messages override this.
    }
}
