/*
 * Stand-in for ExoPlayer v1's ExoPlayerImpl: the ExoPlayer the factory builds. It keeps the
 * listeners and the selected tracks and hands the work to {@link ExoPlayerImplInternal}, which
 * runs on the same looper.
 */
package com.google.android.exoplayer;

import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {

    private final ExoPlayerImplInternal internalPlayer;
    private final CopyOnWriteArraySet<Listener> listeners;
    private final int[] selectedTrackIndices;
    private boolean playWhenReady;
    private int playbackState;

    ExoPlayerImpl(int rendererCount, int minBufferMs, int minRebufferMs) {
        this.playWhenReady = false;
        this.playbackState = STATE_IDLE;
        this.listeners = new CopyOnWriteArraySet<>();
        this.selectedTrackIndices = new int[rendererCount];
        Arrays.fill(selectedTrackIndices, TRACK_DEFAULT);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        // The stand-in's renderers are ready once the media at the position is loaded, so the
        // buffer durations are not used.
        this.internalPlayer = new ExoPlayerImplInternal(this, looper, selectedTrackIndices);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        internalPlayer.prepare(renderers);
    }

    @Override
    public int getTrackCount(int rendererIndex) {
        return internalPlayer.getTrackCount(rendererIndex);
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return internalPlayer.getTrackFormat(rendererIndex, trackIndex);
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        if (selectedTrackIndices[rendererIndex] != trackIndex) {
            selectedTrackIndices[rendererIndex] = trackIndex;
            internalPlayer.setRendererSelectedTrack(rendererIndex, trackIndex);
        }
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTrackIndices[rendererIndex];
    }

    /** Listeners hear of the change at once; the internal player takes it up on its next turn. */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            internalPlayer.setPlayWhenReady(playWhenReady);
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        internalPlayer.seekTo(positionMs);
    }

    @Override
    public void stop() {
        internalPlayer.stop();
    }

    @Override
    public void release() {
        internalPlayer.release();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        internalPlayer.sendMessage(target, messageType, message);
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        internalPlayer.blockingSendMessage(target, messageType, message);
    }

    @Override
    public long getDuration() {
        return internalPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return internalPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return internalPlayer.getBufferedPosition();
    }

    @Override
    public int getBufferedPercentage() {
        long position = getBufferedPosition();
        long duration = getDuration();
        return position == UNKNOWN_TIME || duration == UNKNOWN_TIME ? 0
                : (int) (duration == 0 ? 100 : (position * 100) / duration);
    }

    // Called by the internal player.

    void onStateChanged(int playbackState) {
        this.playbackState = playbackState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Tells the listeners on every call, unlike ExoPlayer v1, which counts the setPlayWhenReady
     * changes still pending and tells them only once the last of those is acknowledged.
     */
    void onPlayWhenReadyCommitted() {
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    void onError(ExoPlaybackException error) {
        for (Listener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
