/*
 * Stand-in for ExoPlayer v1's ExoPlayerImplInternal: the player's work loop. It runs on the
 * looper the player was built on: it prepares the renderers, enables the selected tracks, keeps
 * the playback clock (SystemClock.elapsedRealtime) and moves the state between BUFFERING, READY
 * and ENDED as the renderers report. Errors stop the player and go to the listeners.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

final class ExoPlayerImplInternal implements Handler.Callback {

    private static final int MSG_PREPARE = 1;
    private static final int MSG_DO_SOME_WORK = 2;
    private static final int MSG_SEEK_TO = 3;
    private static final int MSG_STOP = 4;
    private static final int MSG_RELEASE = 5;
    private static final int MSG_SET_PLAY_WHEN_READY = 6;
    private static final int MSG_CUSTOM = 7;
    private static final int MSG_SET_RENDERER_SELECTED_TRACK = 8;

    private static final int PREPARE_INTERVAL_MS = 10;
    private static final int RENDERING_INTERVAL_MS = 10;
    private static final int IDLE_INTERVAL_MS = 1000;

    private final ExoPlayerImpl owner;
    private final Handler handler;
    private final int[] selectedTrackIndices;
    private final List<TrackRenderer> enabledRenderers = new ArrayList<>();

    private TrackRenderer[] renderers;
    /** Set when the renderers are prepared; the player library overwrites it for live streams. */
    private long durationUs = TrackRenderer.UNKNOWN_TIME_US;
    private long positionUs;
    private long bufferedPositionUs = TrackRenderer.UNKNOWN_TIME_US;
    private boolean clockRunning;
    private long clockBaseUs;
    private long clockStartElapsedMs;
    private boolean playWhenReady;
    private int state = ExoPlayer.STATE_IDLE;
    private boolean released;

    ExoPlayerImplInternal(ExoPlayerImpl owner, Looper looper, int[] selectedTrackIndices) {
        this.owner = owner;
        this.selectedTrackIndices = selectedTrackIndices;
        // The handler runs on the looper passed in, so all of this work happens on that looper;
        // ExoPlayer v1 instead starts its own playback thread for it and reports back to the app
        // through a separate event handler.
        this.handler = new Handler(looper, this);
    }

    // Called by ExoPlayerImpl.

    void prepare(TrackRenderer... renderers) {
        handler.obtainMessage(MSG_PREPARE, renderers).sendToTarget();
    }

    void setPlayWhenReady(boolean playWhenReady) {
        handler.obtainMessage(MSG_SET_PLAY_WHEN_READY, playWhenReady ? 1 : 0, 0).sendToTarget();
    }

    void seekTo(long positionMs) {
        handler.obtainMessage(MSG_SEEK_TO, positionMs).sendToTarget();
    }

    void stop() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    void setRendererSelectedTrack(int rendererIndex, int trackIndex) {
        handler.obtainMessage(MSG_SET_RENDERER_SELECTED_TRACK, rendererIndex, trackIndex).sendToTarget();
    }

    void sendMessage(ExoPlayer.ExoPlayerComponent target, int messageType, Object message) {
        handler.obtainMessage(MSG_CUSTOM, messageType, 0, Pair.create(target, message)).sendToTarget();
    }

    /** The caller runs on the player's looper, so the message is handled at once. */
    void blockingSendMessage(ExoPlayer.ExoPlayerComponent target, int messageType, Object message) {
        // The target is called at once on the caller's thread. ExoPlayer v1 instead queues the
        // message to its playback thread and blocks the caller until it has been handled.
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            onFatalError(e);
        }
    }

    int getTrackCount(int rendererIndex) {
        return isPrepared() ? renderers[rendererIndex].getTrackCount() : 0;
    }

    MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return isPrepared() ? renderers[rendererIndex].getFormat(trackIndex) : null;
    }

    long getDuration() {
        return durationUs == TrackRenderer.UNKNOWN_TIME_US ? ExoPlayer.UNKNOWN_TIME : durationUs / 1000;
    }

    long getCurrentPosition() {
        return currentPositionUs() / 1000;
    }

    long getBufferedPosition() {
        return bufferedPositionUs == TrackRenderer.UNKNOWN_TIME_US ? ExoPlayer.UNKNOWN_TIME
                : bufferedPositionUs / 1000;
    }

    // Work on the looper.

    @Override
    public boolean handleMessage(Message msg) {
        if (released) {
            return true;
        }
        try {
            switch (msg.what) {
                case MSG_PREPARE:
                    prepareInternal((TrackRenderer[]) msg.obj);
                    return true;
                case MSG_DO_SOME_WORK:
                    doSomeWork();
                    return true;
                case MSG_SEEK_TO:
                    seekToInternal((Long) msg.obj);
                    return true;
                case MSG_STOP:
                    stopInternal();
                    return true;
                case MSG_RELEASE:
                    resetInternal();
                    released = true;
                    return true;
                case MSG_SET_PLAY_WHEN_READY:
                    setPlayWhenReadyInternal(msg.arg1 != 0);
                    return true;
                case MSG_CUSTOM:
                    Pair<?, ?> pair = (Pair<?, ?>) msg.obj;
                    ((ExoPlayer.ExoPlayerComponent) pair.first).handleMessage(msg.arg1, pair.second);
                    return true;
                case MSG_SET_RENDERER_SELECTED_TRACK:
                    setRendererSelectedTrackInternal(msg.arg1, msg.arg2);
                    return true;
                default:
                    return false;
            }
        } catch (ExoPlaybackException e) {
            onFatalError(e);
            return true;
        } catch (RuntimeException e) {
            onFatalError(new ExoPlaybackException(e, true));
            return true;
        }
    }

    private void onFatalError(ExoPlaybackException e) {
        owner.onError(e);
        stopInternal();
    }

    private boolean isPrepared() {
        return renderers != null && state != ExoPlayer.STATE_PREPARING && state != ExoPlayer.STATE_IDLE;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            owner.onStateChanged(state);
        }
    }

    /**
     * The position comes only from elapsed real time since the clock last started, and it is
     * capped at the duration when one is known. ExoPlayer v1 can instead take the position from a
     * renderer's own media clock, such as the audio renderer's.
     */
    private long currentPositionUs() {
        long position = positionUs;
        if (clockRunning) {
            position = clockBaseUs + (SystemClock.elapsedRealtime() - clockStartElapsedMs) * 1000;
        }
        if (durationUs != TrackRenderer.UNKNOWN_TIME_US && position > durationUs) {
            position = durationUs;
        }
        return position;
    }

    private void startClock() {
        if (!clockRunning) {
            clockBaseUs = positionUs;
            clockStartElapsedMs = SystemClock.elapsedRealtime();
            clockRunning = true;
        }
    }

    private void stopClock() {
        if (clockRunning) {
            positionUs = currentPositionUs();
            clockRunning = false;
        }
    }

    private void prepareInternal(TrackRenderer[] renderers) throws ExoPlaybackException {
        resetInternal();
        this.renderers = renderers;
        setState(ExoPlayer.STATE_PREPARING);
        incrementalPrepare();
    }

    private void incrementalPrepare() throws ExoPlaybackException {
        boolean allPrepared = true;
        for (TrackRenderer renderer : renderers) {
            if (renderer.getState() == TrackRenderer.STATE_UNPREPARED
                    && renderer.prepare(positionUs) == TrackRenderer.STATE_UNPREPARED) {
                renderer.maybeThrowError();
                allPrepared = false;
            }
        }
        if (!allPrepared) {
            handler.sendEmptyMessageDelayed(MSG_DO_SOME_WORK, PREPARE_INTERVAL_MS);
            return;
        }
        long durationUs = 0;
        for (int i = 0; i < renderers.length; i++) {
            TrackRenderer renderer = renderers[i];
            int trackIndex = selectedTrackIndices[i];
            if (0 <= trackIndex && trackIndex < renderer.getTrackCount()) {
                renderer.enable(trackIndex, positionUs);
                enabledRenderers.add(renderer);
                long rendererDurationUs = renderer.getDurationUs();
                if (durationUs == TrackRenderer.UNKNOWN_TIME_US
                        || rendererDurationUs == TrackRenderer.UNKNOWN_TIME_US) {
                    durationUs = TrackRenderer.UNKNOWN_TIME_US;
                } else if (rendererDurationUs != TrackRenderer.MATCH_LONGEST_US) {
                    durationUs = Math.max(durationUs, rendererDurationUs);
                }
            }
        }
        this.durationUs = durationUs;
        setState(ExoPlayer.STATE_BUFFERING);
        handler.sendEmptyMessage(MSG_DO_SOME_WORK);
    }

    private void doSomeWork() throws ExoPlaybackException {
        handler.removeMessages(MSG_DO_SOME_WORK);
        if (state == ExoPlayer.STATE_PREPARING) {
            incrementalPrepare();
            return;
        }
        if (renderers == null || state == ExoPlayer.STATE_IDLE) {
            return;
        }
        long nowElapsedMs = SystemClock.elapsedRealtime();
        positionUs = currentPositionUs();
        if (clockRunning) {
            clockBaseUs = positionUs;
            clockStartElapsedMs = nowElapsedMs;
        }

        boolean allEnded = true;
        boolean allReadyOrEnded = true;
        long bufferedUs = Long.MAX_VALUE;
        for (TrackRenderer renderer : enabledRenderers) {
            renderer.doSomeWork(positionUs, nowElapsedMs * 1000);
            boolean ended = renderer.isEnded();
            boolean readyOrEnded = ended || renderer.isReady();
            allEnded &= ended;
            allReadyOrEnded &= readyOrEnded;
            if (!readyOrEnded) {
                renderer.maybeThrowError();
            }
            long rendererBufferedUs = renderer.getBufferedPositionUs();
            if (rendererBufferedUs == TrackRenderer.END_OF_TRACK_US) {
                rendererBufferedUs = durationUs != TrackRenderer.UNKNOWN_TIME_US ? durationUs : positionUs;
            }
            if (rendererBufferedUs != TrackRenderer.UNKNOWN_TIME_US) {
                bufferedUs = Math.min(bufferedUs, rendererBufferedUs);
            }
        }
        bufferedPositionUs = bufferedUs == Long.MAX_VALUE ? TrackRenderer.UNKNOWN_TIME_US : bufferedUs;
        if (enabledRenderers.isEmpty()) {
            allEnded = durationUs != TrackRenderer.UNKNOWN_TIME_US && positionUs >= durationUs;
        }

        if (allEnded) {
            stopClock();
            setState(ExoPlayer.STATE_ENDED);
        } else if (state == ExoPlayer.STATE_BUFFERING && allReadyOrEnded) {
            setState(ExoPlayer.STATE_READY);
            if (playWhenReady) {
                startClock();
            }
        } else if (state == ExoPlayer.STATE_READY && !allReadyOrEnded) {
            stopClock();
            setState(ExoPlayer.STATE_BUFFERING);
        } else if (state == ExoPlayer.STATE_ENDED) {
            // A seek back from the end.
            setState(ExoPlayer.STATE_BUFFERING);
        }

        if ((playWhenReady && state == ExoPlayer.STATE_READY) || state == ExoPlayer.STATE_BUFFERING) {
            handler.sendEmptyMessageDelayed(MSG_DO_SOME_WORK, RENDERING_INTERVAL_MS);
        } else if (!enabledRenderers.isEmpty()) {
            handler.sendEmptyMessageDelayed(MSG_DO_SOME_WORK, IDLE_INTERVAL_MS);
        }
    }

    private void seekToInternal(long positionMs) throws ExoPlaybackException {
        long newPositionUs = Math.max(0, positionMs) * 1000;
        boolean wasRunning = clockRunning;
        stopClock();
        positionUs = newPositionUs;
        if (isPrepared()) {
            for (TrackRenderer renderer : enabledRenderers) {
                renderer.seekTo(positionUs);
            }
            if (state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_ENDED) {
                setState(ExoPlayer.STATE_BUFFERING);
            }
            handler.sendEmptyMessage(MSG_DO_SOME_WORK);
        } else if (wasRunning) {
            startClock();
        }
    }

    private void setPlayWhenReadyInternal(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!playWhenReady) {
            stopClock();
        } else if (state == ExoPlayer.STATE_READY) {
            startClock();
        }
        if (state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_BUFFERING) {
            handler.sendEmptyMessage(MSG_DO_SOME_WORK);
        }
        owner.onPlayWhenReadyCommitted();
    }

    private void setRendererSelectedTrackInternal(int rendererIndex, int trackIndex) throws ExoPlaybackException {
        if (!isPrepared()) {
            // Taken up when the renderers are prepared.
            return;
        }
        TrackRenderer renderer = renderers[rendererIndex];
        if (renderer.getState() == TrackRenderer.STATE_ENABLED) {
            renderer.disable();
            enabledRenderers.remove(renderer);
        }
        if (0 <= trackIndex && trackIndex < renderer.getTrackCount()) {
            renderer.enable(trackIndex, currentPositionUs());
            enabledRenderers.add(renderer);
        }
        handler.sendEmptyMessage(MSG_DO_SOME_WORK);
    }

    private void stopInternal() {
        resetInternal();
        setState(ExoPlayer.STATE_IDLE);
    }

    private void resetInternal() {
        handler.removeMessages(MSG_DO_SOME_WORK);
        stopClock();
        enabledRenderers.clear();
        if (renderers != null) {
            for (TrackRenderer renderer : renderers) {
                try {
                    if (renderer.getState() == TrackRenderer.STATE_ENABLED) {
                        renderer.disable();
                    }
                    if (renderer.getState() != TrackRenderer.STATE_RELEASED) {
                        renderer.release();
                    }
                } catch (ExoPlaybackException | RuntimeException e) {
                    // The renderer is dropped anyway.
                }
            }
            renderers = null;
        }
        durationUs = TrackRenderer.UNKNOWN_TIME_US;
        bufferedPositionUs = TrackRenderer.UNKNOWN_TIME_US;
    }
}
