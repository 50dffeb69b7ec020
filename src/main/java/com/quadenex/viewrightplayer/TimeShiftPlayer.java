/*
 * Extends PlayerView to play an HLS stream over a time window kept in a LiveTvTimeline, either
 * recorded or live. For a window, loadShifted writes utcstart and utcend into the content URL; the
 * stream is then opened with this object as playlist listener and URI resolver, so every request's
 * utcend is clamped near the live edge. TimeShiftControl maps position, duration and seeks onto
 * the window. A seek is held in pendingSeek until onPlayerPrepared sets ready, and the end of the
 * window is reported to the ProgressListener at most once until refreshPreloader clears it.
 */
package com.quadenex.viewrightplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.quadenex.viewrightplayer.download.LiveTvTimeline;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.interfaces.ProgressListener;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * Special TV player:
 * <ul>
 *     <li>adds support of LiveTvTimeline</li>
 * </ul>
 *
 */

public class TimeShiftPlayer extends PlayerView implements LiveTvTimeline.TickListener, LiveTvTimeline.TimeListener,
        PlayerView.PlaybackEndedListener, OfflineHlsChunkSource.UriResolver, OfflineHlsChunkSource.PlaylistListener {

    /**
     * Returned by getMediaPlayerControlInner, so every control call from PlayerView goes through
     * these overrides.
     */
    private class TimeShiftControl extends WeakPlayerControl {

        public TimeShiftControl(MediaControl wrapped) {
            super(wrapped);
        }

        @Override
        public int getBufferPercentage() {
            int res = super.getBufferPercentage();
            // Scales the inner percentage by how far the timeline has advanced. Example: inner 80,
            // position 30000, duration 60000 gives 80 * 0.5 = 40. Live streams always report 0.
            return live ? 0 : (int) (res * ((float) timeShift.getPosition() / timeShift.getDuration()));
        }

        @Override
        public int getCurrentPosition() {

            // Order matters: a player with no window reports the inner position; a seek pending
            // before preparation is reported as if already done; live mode reports the timeline
            // clock plus timeOffset.
            if (!timeShift.hasRange()) {
                return super.getCurrentPosition();

            } else if (!ready && pendingSeek != -1) {
                // awaiting seek
                return pendingSeek;

            } else if (live) {

                return (int) (timeShift.getPlayedTime() + timeOffset);

            }
            return super.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            if (!timeShift.hasRange()) {
                return super.getDuration();

            }
            return (int) (timeShift.getDuration());
        }

        @Override
        public void seekTo(int i) {

            // Live seeks are silently ignored.
            if (live) {
                // cannot seek in live mode
                return;
            }

            if (!ready) {
                VmxLog.debug(TAG, "SeekTo: inner player is not ready to play, defer seek again");
                // Replaces any earlier pending seek; onPlayerPrepared performs it later.
                setPendingSeek(i);

            } else {
                super.seekTo(i);
            }

        }

    }

    private ProgressListener tvShowEndedListener;
    // indicates that end of track is reached
    private boolean endReached;
    // represents live stream
    private boolean live;
    // offset added to the played time in live mode
    private long timeOffset;

    // date interval of current track
    private LiveTvTimeline timeShift;

    private String contentUrl = null;
    private TimeShiftControl playerControl;
    // whether the inner player has been prepared
    private boolean ready = false;
    /**
     * True while the last tick found the position at or past the window duration; the next play
     * request then restarts from 0.
     */
    private boolean atEnd;
    /**
     * -1 means no seek is pending.
     */
    private int pendingSeek = -1;


    public TimeShiftPlayer(Context context, boolean useController) {
        this(context, useController, 1.6);
    }

    public TimeShiftPlayer(Context context, boolean controller, double aspectRatio) {
        this(context, controller, aspectRatio, null, 0);
    }

    public TimeShiftPlayer(Context context, boolean controller, double aspectRatio, AttributeSet attrs, int defStyle) {
        super(context, controller, aspectRatio, attrs, defStyle);

        this.endReached = false;
        this.live = false;
        this.timeOffset = 0L;
        this.timeShift = new LiveTvTimeline();
        this.timeShift.setTickListener(this);
        this.timeShift.setTimeListener(this);
        this.setOnPlaybackEndedListener(this);
    }


    private void refreshPreloader() {
        // Restarts from the beginning and clears endReached so reaching the end can be reported
        // again.
        getMediaPlayerControlInner().seekTo(0);
        endReached = false;
        atEnd = true;
    }

    /*!
     * Pauses playback and notifies the listener once the end of the range is reached
     */
    private void showControls() {
        if (timeShift.hasRange()) {
            // Once the position reaches the window duration, playback is paused, controls hidden
            // and the window start and end, divided by 1000, are reported, once per endReached
            // reset.
            atEnd = getMediaPlayerControlInner().getCurrentPosition() >= timeShift.getDuration();
            if (atEnd && !endReached) {
                endReached = true;
                getMediaPlayerControlInner().pause();
                setControlsVisible(false);
                if (tvShowEndedListener != null) {
                    tvShowEndedListener.onProgress(timeShift.getStartTime() / 1000L, timeShift.getEndTime() / 1000L);
                }
            }
        }
    }

    @Override
    public Uri resolve(Uri origin) {

        // clamp 'utcend' so that it does not point past the current live position
        Set<String> parameterNames = origin.getQueryParameterNames();
        Uri.Builder builder = origin.buildUpon();
        builder.clearQuery();
        for (String name: parameterNames) {
            if (name.equals("utcend")) {
                long time = Math.min(getCurrentLivePosition(), getEndPosition() + 3000L);
                builder.appendQueryParameter(name, String.valueOf((time) / 1000L));

            } else {
                builder.appendQueryParameter(name, origin.getQueryParameter(name));
            }
        }
        return builder.build();
    }

    @Override
    public void updateControlFlags(int currentFlags, int mask) {
        // In live mode flag bit 1 is forced on whenever the mask covers it.
        if ((mask & 1) != 0 && live) {
            currentFlags |= 1;
        }
        super.updateControlFlags(currentFlags, mask);
    }

    @Override
    public void onTick() {
        showControls();
    }

    @Override
    public void onTimeChanged(long timeMs) {
        // Keeps dragging on the controller within the time the timeline reports.
        getMediaPlayerControlView().setMaxDraggableTime(timeMs);
    }

    @Override
    public void onPlaylistLoaded(HlsMediaPlaylist playlist) {
        if (playlist != null) {
            // Example: a playlist of 900000000 µs gives 900000 ms, capped at the window duration,
            // then forced into the player and the timeline position.
            long durationMs = playlist.durationUs / 1000L;
            durationMs = Math.min(durationMs, timeShift.getDuration());
            setDuration(durationMs);
            timeShift.setPosition(durationMs);
        }
    }

    @Override
    protected void wrapPlayer(MediaControl innerPlayer) {
        playerControl = new TimeShiftControl(innerPlayer);
    }

    @Override
    public void onPlaybackError(Exception error) {
        // ExoPlaybackException is unwrapped to its cause; falling behind the live window reopens
        // the stream and keeps the play or pause state.
        Throwable cause = error instanceof ExoPlaybackException ? error.getCause() : error;
        if (cause instanceof BehindLiveWindowException) {
            // if stream is behind live window, try to reinit the player
            VmxLog.debug(TAG, "Warning: stream is behind live window, try to reinit...");
            boolean playing = getMediaPlayerControlInner().isPlaying();
            releasePlayer();
            openStream(playing);
        } else {
            // call generic error handler
            super.onPlaybackError(error);
        }
    }

    /*!
     * Sets up content url of HLS stream for the given time range
     */
    public void loadShifted(String url, long startTime, long endTime, boolean liveStream) {
        // The window is set before the URL is built, because setShiftedUrl and appendUtcParams
        // read its start and end.
        this.live = liveStream;
        this.timeShift.setRange(startTime, endTime);
        this.timeShift.resetPosition();
        setShiftedUrl(url, startTime, endTime);
        if (live) {
            updateControlFlags(1, 1);
            // Offset between the wall clock and the window start, added in live mode to the
            // timeline's played time to form the reported position.
            timeOffset = System.currentTimeMillis() - timeShift.getStartTime();
        }
    }


    @Override
    protected void onPlayerPrepared() {
        // The window position is stored as the pending seek before the superclass runs, and ready
        // becomes true only afterwards; toggleScaleMode then performs that seek.
        super.resetSavedPosition();
        if (timeShift.hasRange()) {
            timeShift.prepare();
        }
        if (pendingSeek == -1) {
            setPendingSeek((int) timeShift.getPosition());
        }
        super.onPlayerPrepared();
        ready = true;
        if (timeShift.hasRange()) {
            timeShift.startClock();
        }
        toggleScaleMode();
    }

    @Override
    protected MediaController.MediaPlayerControl getMediaPlayerControlInner() {
        return playerControl;
    }

    /*!
     * Indicates media playback is ended
     */
    @Override
    public void onEnded() {
        if (tvShowEndedListener != null && !endReached) {
            endReached = true;
            if (timeShift.hasRange()) {
                tvShowEndedListener.onProgress(timeShift.getStartTime() / 1000L, timeShift.getEndTime() / 1000L);

            } else {
                tvShowEndedListener.onProgress(-1L, -1L);
            }
        }
    }

    @Override
    protected void releasePlayer() {
        super.releasePlayer();
        // The timeline is released only when a window exists, and ready is cleared so later seeks
        // are deferred again.
        if (timeShift.hasRange()) {
            timeShift.release();
        }
        ready = false;

    }

    @Override
    protected void openStream(String url, boolean shifted, boolean playWhenReady,
                              OfflineHlsChunkSource.PlaylistListener playlistListener,
                              OfflineHlsChunkSource.UriResolver uriResolver) {

        // The url and listener arguments are not used: a windowed stream reuses contentUrl after
        // refreshing its utc parameters to the current time; otherwise the plain content URI is
        // opened.
        if (timeShift.hasRange()) {
            contentUrl = appendUtcParams(contentUrl);
            openShiftedStream(playWhenReady);

        } else {
            openStream(playWhenReady);

        }
    }

    /**
     * Normalizes start and end time because they are greater than
     * playlist duration max limit which is on 15 sec back from current time.
     */
    private String appendUtcParams(String url) {
        // Example: utcend becomes (now - 15000) / 1000 and utcstart becomes (window start - 15000)
        // / 1000; other parameters are kept, first value only.
        Uri uri = Uri.parse(url);
        Set<String> parameterNames = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        for (String name: parameterNames) {
            if (name.equals("utcend")) {
                builder.appendQueryParameter(name, String.valueOf(getCurrentLivePosition() / 1000L));

            } else if (name.equals("utcstart")) {
                builder.appendQueryParameter(name, String.valueOf(getStartPosition() / 1000L));

            } else {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }

    @Override
    public void release() {
        super.release();
        ready = false;
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        updateReadyState(playWhenReady);
        if (playWhenReady && atEnd) {
            refreshPreloader();
        }
        showControls();
    }

    public void setOnTvShowEndedListener(ProgressListener listener) {
        this.tvShowEndedListener = listener;
    }

    private void setPendingSeek(int pendingSeek) {
        this.pendingSeek = pendingSeek;
    }

    private void setShiftedUrl(String url, long start, long end) {
        // Live URLs are used as given. Otherwise the raw start and end are appended and then
        // immediately rewritten by appendUtcParams with the 15 s-shifted values.
        if (live) {
            this.contentUrl = url;

        } else {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("utcstart", String.valueOf(start));
            builder.appendQueryParameter("utcend", String.valueOf(end));
            this.contentUrl = appendUtcParams(builder.build().toString());
        }
    }

    // overrides the duration known to the internal player through reflection
    private void setDuration(long durationMs) {
        // Reads the player's private internalPlayer field, then sets its durationUs, converting
        // milliseconds to microseconds; if either field is missing or inaccessible, the exception
        // is swallowed and the duration stays as it was.
        try {
            ExoPlayer player = this.player.getExoPlayer();
            Field p = player.getClass().getDeclaredField("internalPlayer");
            p.setAccessible(true);
            Object internalPlayer = p.get(player);
            p = internalPlayer.getClass().getDeclaredField("durationUs");
            p.setAccessible(true);
            p.set(internalPlayer, durationMs * 1000L);
        } catch (Exception e) { }
    }

    private void updateReadyState(boolean ready) {
        // The timeline clock follows playWhenReady; in live mode it also runs only while the
        // superclass reports a ready state.
        if (timeShift.hasRange()) {

            if (ready) {
                timeShift.startClock();

            } else {
                timeShift.stopClock();

            }

            if (live) {

                if (isStateReady() && ready) {
                    timeShift.startRunning();
                } else {
                    timeShift.stopRunning();
                }

            }

        }
    }

    private void toggleScaleMode() {
        // need to make sure that seek is performed after during prepare.
        if (pendingSeek == -1) {
            toggleSubtitles();

        } else {
            int s = pendingSeek;
            toggleSubtitles();
            getMediaPlayerControlInner().seekTo(s);
        }
    }

    private void toggleSubtitles() {
        pendingSeek = -1;
    }

    private void openStream(boolean playWhenReady) {
        super.openStream(getContentUri(), false, playWhenReady, null, null);
    }

    private void openShiftedStream(boolean playWhenReady) {
        super.openStream(contentUrl, true, playWhenReady, this, this);
    }

    private long getCurrentLivePosition() {
        // The live edge is taken as 15 seconds behind the wall clock, in milliseconds.
        return System.currentTimeMillis() - 15000L;
    }

    private long getEndPosition() {
        return timeShift.getEndTime() - 15000L;
    }

    private long getStartPosition() {
        return timeShift.getStartTime() - 15000L;
    }

    private static final String TAG = "TvViewRightPlayer";
}
