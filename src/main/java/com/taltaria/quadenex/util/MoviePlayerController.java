/*
 * Runs one movie's video player, either inline or fullscreen. On the first start it builds and
 * configures a PlayerView, then picks either the full stream or the trailer and prepares it.
 * Network and headphone broadcasts, the player's play/pause button and its readiness callbacks all
 * change a shared set of flags (shouldPlay, seekPosition, startPosition, playerReady,
 * controlsVisible). Those flags decide whether a ready player seeks, starts, offers a resume
 * prompt or stays paused. The watch position is sent to a position repository on play, on pause,
 * on release and every five minutes. Fullscreen state reaches the other screen through Intent
 * extras and app preferences. Callers set activity, movieId and playerContainer before starting
 * playback, and call release when the screen goes away.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.FullscreenPlayerActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.responses.AddMediaPositionResponse;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.MovieAssets;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.quadenex.viewrightplayer.PlayerView;
import com.quadenex.viewrightplayer.interfaces.PlaybackCallback;
import com.quadenex.viewrightplayer.interfaces.StateCallback;
import com.quadenex.viewrightplayer.exceptions.PlaybackDrmException;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlaybackStreamNotFoundException;
import com.quadenex.viewrightplayer.exceptions.PlaybackTimeoutException;
import com.quadenex.viewrightplayer.exceptions.PlaybackUnknownException;
import com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MoviePlayerController {

    /**
     * Host screen: it shows the dialogs, holds the keep-screen-on flag and registers the broadcast
     * receiver.
     */
    public Activity activity;

    /**
     * Key for database lookups, position saves and fullscreen preferences; when it is 0,
     * savePosition sends nothing.
     */
    public long movieId;

    /**
     * Handles the player's own play/pause button. When online, play goes ahead if mobile data is
     * allowed, the device is on Wi-Fi or the stream is downloaded; otherwise the mobile-data
     * dialog appears. When offline, canPlayNow(false) lets downloaded content play without showing
     * the no-connection dialog.
     */
    private StateCallback playPauseListener = new StateCallback() {
        @Override
        public void onStart() {
            if (NetworkUtils.isOnline()) {
                if (settings.getBoolean("use_mobile_internet", true)
                        || NetworkUtils.isWifi(activity)
                        || isDownloaded(StreamUrlBuilder.buildUrlFromModel(movie))) {
                    resumePlayback();
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    mobileDataDialogs.showMobileInternetDialog(activity);
                }
            } else if (canPlayNow(false)) {
                resumePlayback();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onStop() {
            pausePlayback();
        }
    };

    private Movie2 movie;

    /**
     * Restarts or pauses playback as connectivity changes. If the network is usable and no view
     * exists yet, it calls startPlayback with playImmediately false, so an earlier play request in
     * shouldPlay is kept but not forced.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isOnline()) {
                    if (settings.getBoolean("use_mobile_internet", true)
                            || NetworkUtils.isWifi(activity)) {

                        if (playerView != null) {
                            restoreAndPlay();
                        } else {
                            startPlayback(startPosition, false, fullscreenMode);
                        }
                    } else {
                        if (playerView != null) {
                            pausePlayback();
                        }
                        mobileDataDialogs.showMobileInternetDialog(activity);
                    }
                } else {
                    if (playerView != null) {
                        pausePlayback();
                    }
                }
            } else if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if (playerView != null) {
                    pausePlayback();
                }
            }
        }
    };

    /**
     * Null means no periodic position saving is running; startProgressTimer and stopProgressTimer
     * both rely on this.
     */
    private Timer progressTimer = null;

    private TimerTask progressTimerTask = null;

    /**
     * Set by loadMovie and restoreAndPlay and cleared by release; isResumable needs it, so no
     * resume prompt appears after release.
     */
    private boolean active = true;

    /**
     * Must be set before startPlayback, which clears it and adds the player view into it.
     */
    public ViewGroup playerContainer;

    private PlayerView.NextPrevListener nextPrevListener;

    private String categoryName;

    /**
     * Passed to the fullscreen screen only when not empty.
     */
    private ArrayList<Movie2> serials = new ArrayList<>();

    /**
     * Optional; every use checks it for null. setMute and hidePoster toggle it.
     */
    public ImageView posterImage;

    private boolean ignoreSavedPosition;

    @Inject
    QuadenexQueries movieRepository;

    @Inject
    PreferencesStore settings;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    PurchaseManager movieTypeResolver;

    @Inject
    DialogHelper mobileDataDialogs;

    @Inject
    MediaPositionRepository positionApi;

    /**
     * Holds the position-save requests so the owner can cancel them together through
     * getSubscriptions.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    private PlayerView.ControlsVisibilityListener controlsVisibilityListener;

    private PlayerView.PlaybackEndedListener playbackEndedListener;

    /**
     * True between the readiness-ready and readiness-lost callbacks. The timer task, onResumeClick
     * and getPlaybackState read it.
     */
    public boolean playerReady;

    // 1 forces playback on the next start, 2 forces a pause
    public int pendingPlayMode = 0;

    /**
     * Requested start point in milliseconds (it goes straight to seekTo); -1 means none. The
     * readiness handler uses it only when seekPosition is not positive.
     */
    public int startPosition = -1;
    /**
     * Pending seek in milliseconds applied once the player is ready; 0 means none.
     */
    private int seekPosition;
    /**
     * Whether a player that becomes ready should start. startPlayback and loadMovie only OR into
     * it; pausePlayback, release, pendingPlayMode and restorePlayingState can clear it.
     */
    private boolean shouldPlay;

    /**
     * Sticky: once any start asks for fullscreen it stays set until release, which then saves the
     * fullscreen state.
     */
    private boolean fullscreenMode;
    private Dialog dialog = null;
    /**
     * Stream URI last given to the player. loadMovie reloads only when the URI changes; release
     * resets this to null so the next load prepares again.
     */
    private String currentUri = null;

    public PlayerView playerView;

    /**
     * Position the user can resume from. Its value is in seconds, since it is multiplied by 1000
     * before seekTo. It is cleared once playback starts so the prompt is not offered again.
     */
    public ProfileAction savedPosition;

    public boolean controlsVisible;

    public boolean isTrailer;

    /**
     * Called for every playback error after analytics, even when the content name is unknown.
     */
    public interface PlaybackErrorListener {
        void onPlaybackError(PlaybackException e);
    }

    private PlaybackErrorListener errorListener = null;

    /**
     * Called only for stream-not-found errors, and only when getContentName finds a name, because
     * the call sits inside that check.
     */
    public interface StreamNotFoundListener {
        void onStreamNotFound();
    }

    public StreamNotFoundListener streamNotFoundListener = null;

    public MoviePlayerController(Activity activity) {
        this.activity = activity;
        QuadenexApp.getInstance().getAppComponent().inject(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    /**
     * onReady logs a start event. onError removes the player from its container, maps the
     * exception type to an analytics event, may pause or notify, and then passes the error on.
     */
    private PlayerView.PlaybackStateListener createPlaybackListener() {
        return new PlayerView.PlaybackStateListener() {
            @Override
            public void onReady() {
                String contentName = getContentName();
                if (contentName != null) {
                    Resources resources = QuadenexApp.getInstance().getResources();
                    analytics.trackEvent(resources.getString(R.string.analytics_category_vod_player, categoryName),
                            resources.getString(R.string.analytics_event_vod_player_started), contentName);
                }
            }

            @Override
            public void onError(PlaybackException e) {
                String contentName = getContentName();
                playerContainer.removeAllViews();
                // With no content name, no analytics or stream-not-found callback runs; the error
                // listener is still called.
                if (contentName != null) {
                    int event;
                    if (e instanceof PlaybackTimeoutException) {
                        event = R.string.analytics_event_error_stream_timeout;
                        // A timeout on a link that is neither Wi-Fi nor LTE also pauses and shows
                        // the no-connection dialog; on Wi-Fi or LTE the timeout is only logged.
                        if (!NetworkUtils.isWifiOrLte(activity)) {
                            try {
                                MoviePlayerController.this.getPlayerControl().pause();
                            } catch (PlayerIsNotInitializedException ex) {
                                ex.printStackTrace();
                            }
                            mobileDataDialogs.showNoConnectionDialog(activity);
                        }
                    } else if (e instanceof PlaybackStreamNotFoundException) {
                        event = R.string.analytics_event_error_stream_not_found;
                        if (streamNotFoundListener != null) {
                            streamNotFoundListener.onStreamNotFound();
                        }
                    } else  if (e instanceof PlaybackDrmException
                            || e instanceof PlaybackUnknownException){
                        event = R.string.analytics_event_error_stream_сant_play;
                    } else {
                        event = R.string.analytics_event_error_stream_not_available;
                    }
                    analytics.trackEventByResource(R.string.analytics_category_errors, event, contentName);
                    Timber.d("contentName: %s", contentName);
                    Timber.e(e);
                }
                if (errorListener != null) {
                    errorListener.onPlaybackError(e);
                }
            }
        };
    }

    public void setErrorListener(PlaybackErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setStreamNotFoundListener(StreamNotFoundListener streamNotFoundListener) {
        this.streamNotFoundListener = streamNotFoundListener;
    }

    /**
     * Needs a non-null playerView. The subtitle is the trailer label or the main genre. Each call
     * also logs an open event, so calling it repeatedly logs again.
     */
    private void updateMetadata() {
        if (movie != null) {
            playerView.setTitleInfo(movie.getName(),
                    isTrailer ? activity.getString(R.string.Trailer) : movie.getDisplayMainGenre());
            if (isTrailer) {
                logTrailerView(movie);
            } else {
                logPaidView(movie);
            }
        } else {
            playerView.setTitleInfo(null, null);
        }
    }

    // the saved position is offered only while less than 97% of the movie has been watched
    private boolean isResumable() {
        // With a duration of 6000 the limit is 5820: a saved value of 5819 brings up the prompt
        // and 5820 does not. controlsVisible becomes true after the user restarts or resumes,
        // which stops the prompt from returning.
        return active && !controlsVisible && !ignoreSavedPosition && savedPosition != null
                && !isTrailer && movie != null
                && savedPosition.value < movie.getDuration() * 0.97f;
    }

    /**
     * Clears both pending seek targets once applied, so a later readiness event does not jump
     * back.
     */
    public void resetStartPosition() {
        startPosition = -1;
        seekPosition = 0;
    }

    private void hidePoster() {
        if (posterImage != null) {
            posterImage.setVisibility(View.GONE);
        }
    }

    /**
     * Folds this request into the shared flags and creates the PlayerView only on the first call.
     * Later calls only update flags and reload. The seek or start itself happens in the readiness
     * listener.
     */
    private void startPlayback(final int position, boolean playImmediately, final boolean fullscreen) {
        seekPosition = position;
        // OR keeps an earlier play request alive when a later caller, such as the network
        // receiver, passes false.
        shouldPlay = shouldPlay || playImmediately;

        // pendingPlayMode is a one-shot override: it wins over shouldPlay and then goes back to 0.
        if (pendingPlayMode == 1) {
            shouldPlay = true;
            pendingPlayMode = 0;
        } else if (pendingPlayMode == 2) {
            shouldPlay = false;
            pendingPlayMode = 0;
        }

        fullscreenMode = fullscreenMode || fullscreen;

        if (playerView == null) {
            // Layout and the second constructor argument are fixed at creation, so a later
            // fullscreen request does not change an existing view.
            playerView = new PlayerView(activity, !fullscreen);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            playerContainer.removeAllViews();
            playerContainer.addView(playerView, params);
            playerView.setVCASBootAddress("vcas-boot.example");
            playerView.setCompanyName("");
            playerView.setContentType(1);
            playerView.setControlFlags(8);
            playerView.setOnPlaybackEndedListener(playbackEndedListener);
            playerView.setNextPrevListener(nextPrevListener);
            playerView.setControlsVisibilityChangeListener(controlsVisibilityListener);
            playerView.setOnPlaybackStateListener(createPlaybackListener());
            // isReady reports the fullscreen flag captured when the view was made. onStateChanged
            // leaves fullscreen by finishing the fullscreen activity, or enters it from an inline
            // screen.
            playerView.setFullscreenController(new PlaybackCallback() {
                @Override
                public boolean isReady() {
                    return fullscreen;
                }

                @Override
                public void onStateChanged() {
                    if (activity instanceof FullscreenPlayerActivity) {
                        activity.finish();
                    } else {
                        openFullscreen();
                    }
                }
            });
            playerView.setPlayPauseController(playPauseListener);
            playerView.setReadinessStateChangeListener(new PlayerView.ReadinessStateListener() {
                @Override
                public void onReadinessReady() {
                    playerReady = true;
                    if (shouldPlay) {
                        // The resume prompt comes first. It returns before seeking so the dialog's
                        // restart or resume handler chooses the position.
                        if (isResumable()) {
                            showErrorDialog();
                            return;
                        }
                        try {
                            int newPosition;
                            // With startPosition 90000 and seekPosition 0, it seeks to 90000. With
                            // seekPosition 30000, it seeks to 30000 whatever startPosition is.
                            if (startPosition != -1 && seekPosition <= 0) {
                                newPosition = startPosition;
                            } else {
                                newPosition = seekPosition;
                            }
                            getPlayerControl().seekTo(newPosition);
                            getPlayerControl().start();
                        } catch (PlayerIsNotInitializedException e) {
                            e.printStackTrace();
                        }
                        // An inline trailer auto-playing from 0 with no requested start, on a
                        // non-TV device, starts muted with the poster still shown. Every other
                        // start hides the poster.
                        if (isFirstAutoPlay(position, fullscreen)) {
                            setMute(true);
                        } else {
                            hidePoster();
                        }
                        // Must come after isFirstAutoPlay, which reads startPosition.
                        resetStartPosition();
                        startProgressTimer();
                        savePosition(true, "PLAY");
                        savedPosition = null;
                    } else if (seekPosition != 0) {
                        try {
                            getPlayerControl().seekTo(seekPosition);
                            resetStartPosition();
                        } catch (PlayerIsNotInitializedException e) {
                            e.printStackTrace();
                        }
                    } else if (startPosition != -1) {
                        try {
                            getPlayerControl().seekTo(startPosition);
                            resetStartPosition();
                        } catch (PlayerIsNotInitializedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReadinessLost() {
                    // Clearing playerReady also stops the timer task from saving and changes
                    // getPlaybackState.
                    playerReady = false;
                    stopProgressTimer();
                }
            });
        }
        // When ScreenUtils.canPlay refuses, the view is created and configured but no stream is
        // loaded.
        if (ScreenUtils.canPlay(activity, movieId)) {
            loadMovie(false);
        }
    }

    private boolean isFirstAutoPlay(int position, boolean fullscreen) {
        return position == 0 && startPosition == -1 && isTrailer
                && !fullscreen && !DeviceInfo.isTv();
    }

    /**
     * Sends two events: the given action under the VOD category, and a player-open event under the
     * category named by categoryName.
     */
    private void logOpenEvent(Movie2 movie, int action) {
        Resources resources = QuadenexApp.getInstance().getResources();
        analytics.trackEventByResource(R.string.analytics_category_vod, action, movie.getName());
        analytics.trackEvent(resources.getString(R.string.analytics_category_vod_player, categoryName),
                resources.getString(R.string.analytics_event_player_open), movie.getName());
    }

    private void logPaidView(Movie2 movie) {
        logOpenEvent(movie, R.string.analytics_event_vod_paid_view);
    }

    private void logTrailerView(Movie2 movie) {
        logOpenEvent(movie, R.string.analytics_event_vod_trailer);
    }

    /**
     * An IOException counts as not downloaded, so the network rules then apply.
     */
    private boolean isDownloaded(String uri) {
        try {
            return HlsContentHelper.isDownloaded(activity, uri);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Trailers and movieId 0 are never saved. The position goes from milliseconds to seconds by
     * integer division: 125999 ms is sent as 125. Any failure to read the player sends 0. toServer
     * chooses addVideoMoviePosition over setVideoMoviePosition. Work runs on the io scheduler and
     * results arrive on the main thread, so the Timer thread can also call this.
     */
    private void savePosition(boolean toServer, String event) {
        if (!isTrailer) {
            int time;
            try {
                time = getPlayerControl().getCurrentPosition() / 1000;
            } catch (Throwable e) {
                time = 0;
                e.printStackTrace();
            }

            if (movieId != 0) {
                rx.Subscription positionSubscription;
                if (toServer) {
                    positionSubscription = positionApi.addVideoMoviePosition(movieId, time, event)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(MoviePlayerController::logServerPositionSaved, MoviePlayerController::logServerPositionError);
                } else {
                    positionSubscription = positionApi.setVideoMoviePosition(movieId, time, event)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(MoviePlayerController::logLocalPositionSaved, MoviePlayerController::logLocalPositionError);
                }
                subscriptions.add(positionSubscription);
            }
        }
    }

    /**
     * The four result handlers only log; nothing here retries a failed save.
     */
    private static void logServerPositionSaved(AddMediaPositionResponse mediaPositionResponse) {
        Timber.v("saved server media position: %s", mediaPositionResponse.toString());
    }

    private static void logLocalPositionSaved(AddMediaPositionResponse mediaPositionResponse) {
        Timber.v("saved local media position: %s ", mediaPositionResponse.toString());
    }

    private static void logServerPositionError(Throwable throwable) {
        Timber.d(throwable, "Can't save media position");
    }

    private static void logLocalPositionError(Throwable throwable) {
        Timber.d(throwable, "Can't save media position");
    }

    /**
     * Clearing shouldPlay stops later readiness or network events from restarting playback.
     * setMute(false) also unmutes and hides the poster. The timer stops before the PAUSE position
     * is saved.
     */
    private void pausePlayback() {
        shouldPlay = false;
        setMute(false);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            getPlayerControl().pause();
        } catch (PlayerIsNotInitializedException e) {
            e.printStackTrace();
        }
        stopProgressTimer();
        savePosition(true, "PAUSE");
    }

    /**
     * Without a movie model, the URL from getChannelLogo is checked for a download instead.
     * Offline and not downloaded returns false, with the no-connection dialog only if showDialog
     * is set. Online on a disallowed mobile network shows the mobile-data dialog whatever
     * showDialog is. A downloaded stream always passes.
     */
    private boolean canPlayNow(boolean showDialog) {
        boolean isDownloaded;
        if (movie != null) {
            isDownloaded = isDownloaded(StreamUrlBuilder.buildUrlFromModel(movie));
        } else {
            String channelLogoUrl = movieRepository.getChannelLogo(movieId);
            isDownloaded = channelLogoUrl != null ? isDownloaded(channelLogoUrl) : false;
        }
        if (isDownloaded || checkNetwork(showDialog)) {
            if (settings.getBoolean("use_mobile_internet", true)
                    || NetworkUtils.isWifi(activity) || isDownloaded) {
                return true;
            }
            mobileDataDialogs.showMobileInternetDialog(activity);
        }
        return false;
    }

    /**
     * Starts only when canPlay passes, which may show a dialog. The prompt takes priority, and
     * start is called only if a player is attached. Trailers get no progress timer, since their
     * positions are never saved, but they do hide the poster.
     */
    private void resumePlayback() {
        if (canPlay()) {
            if (isResumable()) {
                showErrorDialog();
                return;
            }
            try {
                if (playerView.isPlayerAttached()) {

                    getPlayerControl().start();
                    savePosition(true, "PLAY");
                }
            } catch (PlayerIsNotInitializedException e) {
                e.printStackTrace();
            }
            if (!isTrailer) {
                startProgressTimer();
            } else {
                hidePoster();
            }
        }
    }

    /**
     * Used by the restart button and by cancelling the prompt. Setting controlsVisible first keeps
     * isResumable false, so the prompt is not shown again.
     */
    private void restartPlayback() {
        setControlsVisible(true);
        try {
            getPlayerControl().seekTo(0);
            getPlayerControl().start();
        } catch (PlayerIsNotInitializedException e) {
            e.printStackTrace();
        }
        startProgressTimer();
        savePosition(true, "PLAY");
        savedPosition = null;
    }

    /**
     * Nothing in this class unregisters the receiver; the owner can unregister it using
     * getConnectivityReceiver.
     */
    public void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        activity.registerReceiver(networkReceiver, filter);
    }

    /**
     * Calling it again while running does nothing. The first save comes 300000 ms (five minutes)
     * after start, then every five minutes, on the Timer's own thread. It saves only while the
     * player is ready and playing.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (playerView != null && playerReady && getPlayerControl().isPlaying()) {
                            savePosition(true, "PLAY");
                        }
                    } catch (PlayerIsNotInitializedException e) {
                        e.printStackTrace();
                    }
                }
            };
            progressTimer.schedule(progressTimerTask, 300000L, 300000L);
        }
    }

    /**
     * The field is nulled because a cancelled Timer cannot schedule again; the next start makes a
     * new one.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setControlsVisibilityListener(PlayerView.ControlsVisibilityListener controlsVisibilityListener) {
        this.controlsVisibilityListener = controlsVisibilityListener;
    }

    public void setNextPrevListener(PlayerView.NextPrevListener nextPrevListener) {
        this.nextPrevListener = nextPrevListener;
    }

    public void setPlaybackEndedListener(PlayerView.PlaybackEndedListener playbackEndedListener) {
        this.playbackEndedListener = playbackEndedListener;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSerials(ArrayList<Movie2> serials) {
        this.serials = serials;
    }

    /**
     * Inline start from position 0.
     */
    public void startPlaybackFromStart(boolean playImmediately) {
        startPlayback(0, playImmediately, false);
    }

    /**
     * Starts at the given millisecond position, forcing both play and fullscreen.
     */
    public void startAt(int startPosition) {
        startPlayback(startPosition, true, true);
    }

    public BroadcastReceiver getConnectivityReceiver() {
        return networkReceiver;
    }

    /**
     * When reloadServicesFor is true, the full content asset is used; otherwise the trailer. If
     * that asset is missing, the URI stays null, isTrailer keeps its old value and the call only
     * resumes. A new URI is set with a device-UID header, then metadata is updated and
     * restoreAndPlay prepares it. Needs a non-null playerView.
     */
    public void loadMovie(boolean playImmediately) {
        active = true;
        shouldPlay = shouldPlay || playImmediately;
        MovieAssets details = movieRepository.getMovieDetails(activity, movieId);
        String previewOrContentUri = null;
        // the full content when it is available, otherwise the trailer
        if (movieTypeResolver.reloadServicesFor(activity, movieId)) {
            if (details != null && details.ottContentAsset != null) {
                isTrailer = false;
                previewOrContentUri = StreamUrlBuilder.buildUrlFromItem(details.ottContentAsset);
            }
        } else {
            if (details != null && details.ottPreviewAsset != null) {
                isTrailer = true;
                previewOrContentUri = StreamUrlBuilder.buildUrlFromItem(details.ottPreviewAsset);
            }
        }
        // The same URI is not prepared twice, so repeated network or start events just resume.
        if (previewOrContentUri != null && (currentUri == null || !currentUri.equals(previewOrContentUri))) {
            currentUri = previewOrContentUri;
            playerView.setContentUri(currentUri);
            playerView.addHeader("x-smartlabs-mac-address", DeviceInfo.getOrCreateUid());
            updateMetadata();
            restoreAndPlay();
        } else {
            resumePlayback();
        }
    }

    /**
     * Passes the movie id, playback state code, serials (only when not empty), the
     * prompt-suppression flag, the current millisecond position (left out if the player is not
     * initialized) and the category. The poster is hidden before the fullscreen activity opens for
     * a result.
     */
    public void openFullscreen() {
        Intent intent = new Intent(activity, FullscreenPlayerActivity.class);
        intent.putExtra("KEY_MOVIE_SERVER_ID", movieId);
        intent.putExtra("KEY_MOVIE_STATE", getPlaybackState());
        if (!serials.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_MOVIES_SERIALS", serials);
            intent.putExtra("KEY_SERIALS_BUNDLE", bundle);
        }
        intent.putExtra("KEY_IGNORE_SHOW_MEDIA_POSITION",
                controlsVisible || ignoreSavedPosition);
        try {
            intent.putExtra("KEY_MOVIE_SEEK_TO", getPlayerControl().getCurrentPosition());
        } catch (PlayerIsNotInitializedException e) {
            e.printStackTrace();
        }
        intent.putExtra("CATEGORY_NAME_ANALYTICS", categoryName);
        hidePoster();
        activity.startActivityForResult(intent, 1231);
    }

    /**
     * With loadMovie true it only calls updateMetadata, which needs playerView and logs an open
     * event; it does not call loadMovie.
     */
    public void setMovieAndLoad(Movie2 movie, boolean loadMovie) {
        this.movie = movie;
        if (loadMovie) {
            updateMetadata();
        }
    }

    public void setMovie(Movie2 movie) {
        setMovieAndLoad(movie, false);
    }

    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    /**
     * Shows the resume prompt for savedPosition with restart, resume and cancel handlers; a prompt
     * already on screen blocks a second one.
     */
    public void showErrorDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = mobileDataDialogs.showResumeDialog(activity, savedPosition,
                    MoviePlayerController.this::onRestartClick,
                    MoviePlayerController.this::onResumeClick,
                    MoviePlayerController.this::onDialogCancel);
        }
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        restartPlayback();
    }

    /**
     * With savedPosition 754, it seeks to 754000 ms right away when ready. Otherwise the value
     * waits in seekPosition; because controlsVisible is now true, the readiness handler skips the
     * prompt and uses it.
     */
    private void onResumeClick(View view) {
        setControlsVisible(true);
        if (playerReady) {
            try {
                getPlayerControl().seekTo((int) (savedPosition != null ? savedPosition.value * 1000L : 0L));
                getPlayerControl().start();
            } catch (PlayerIsNotInitializedException e) {
                e.printStackTrace();
            }
            startProgressTimer();
            savePosition(true, "PLAY");
            savedPosition = null;
        } else {
            seekPosition = (int) (savedPosition.value * 1000L);
        }
    }

    private void onRestartClick(View view) {
        restartPlayback();
    }

    public boolean checkNetwork(boolean showDialog) {
        boolean isOnline = NetworkUtils.isOnline();
        if (!isOnline && showDialog) {
            mobileDataDialogs.showNoConnectionDialog(activity);
        }
        return isOnline;
    }

    /**
     * Throws a checked exception until a PlayerView exists; callers catch it and carry on without
     * the control.
     */
    public MediaController.MediaPlayerControl getPlayerControl() throws PlayerIsNotInitializedException {
        if (playerView == null) {
            throw new PlayerIsNotInitializedException("PlayerView: Player is not initialized");
        }
        return playerView.getMediaPlayerControl();
    }

    public void setIgnoreSavedPosition(boolean ignoreSavedPosition) {
        this.ignoreSavedPosition = ignoreSavedPosition;
    }

    /**
     * Fullscreen state is saved before playerView.release so the current position can still be
     * read, and PAUSE is saved only while a player is attached. The playerView field keeps its
     * reference, so later calls take the existing-view branches.
     */
    public void release() {
        active = false;
        stopProgressTimer();
        if (playerView != null) {
            if (fullscreenMode) {
                saveFullscreenState();
                saveLastMovieId();
            }
            if (playerView.isPlayerAttached()) {
                savePosition(true, "PAUSE");
            }
            playerView.release();
            currentUri = null;
        }
        shouldPlay = false;
        fullscreenMode = false;
        seekPosition = 0;
    }

    /**
     * true mutes and shows the poster; false unmutes and hides it. Needs a non-null playerView.
     */
    public void setMute(boolean useMobileInternet) {
        Timber.d("setMutePlayer " + useMobileInternet);
        playerView.setMute(useMobileInternet);
        if (posterImage != null) {
            posterImage.setVisibility(useMobileInternet ? View.VISIBLE : View.GONE);
        }
    }

    private void saveLastMovieId() {
        QuadenexApp.getPrefs().saveLong("KEY_LAST_MOVIE_ID", movieId);
    }

    /**
     * Writes the movie id, millisecond position, playing flag and controls flag. restoreAndPlay,
     * restoreFullscreenPosition and restorePlayingState read them back.
     */
    private void saveFullscreenState() {
        QuadenexApp.getPrefs().saveLong("KEY_LAST_FULLSCREEN_MOVIE", movieId);
        try {
            QuadenexApp.getPrefs().saveInt("KEY_LAST_FULLSCREEN_POSITION", getPlayerControl().getCurrentPosition());
            QuadenexApp.getPrefs().saveBoolean("KEY_LAST_FULLSCREEN_PLAYING", getPlayerControl().isPlaying());
        } catch (PlayerIsNotInitializedException e) {
            e.printStackTrace();
        }
        QuadenexApp.getPrefs().saveBoolean("KEY_IGNORE_SHOW_MEDIA_POSITION", controlsVisible);
    }

    /**
     * Does nothing without a playerView. Prepares the stream, and the readiness listener later
     * applies seekPosition and shouldPlay.
     */
    public void restoreAndPlay() {
        active = true;
        if (playerView != null) {
            if (!settings.getBoolean("use_mobile_internet", true)
                    && !NetworkUtils.isWifi(activity)
                    && !isDownloaded(StreamUrlBuilder.buildUrlFromModel(movie))) {
                mobileDataDialogs.showMobileInternetDialog(activity);
            } else {

                int fullscreenMoviePosition = QuadenexApp.getPrefs().getInt("KEY_LAST_FULLSCREEN_POSITION", 0);
                long fullscreenMovie = QuadenexApp.getPrefs().getLong("KEY_LAST_FULLSCREEN_MOVIE", 0L);

                // Prefs holding 420000 for movie 57, with movieId 57, make seekPosition 420000. A
                // position saved for another movie is ignored and left in prefs.
                if (fullscreenMoviePosition != 0 && fullscreenMovie == movieId) {
                    restorePlayingState();
                    seekPosition = fullscreenMoviePosition;
                    // Carries over the fullscreen screen's prompt suppression so the inline player
                    // does not ask again.
                    controlsVisible = controlsVisible
                            || QuadenexApp.getPrefs().getBoolean("KEY_IGNORE_SHOW_MEDIA_POSITION");

                    // сбрасываем ранее сохраненное состояние
                    QuadenexApp.getPrefs().saveInt("KEY_LAST_FULLSCREEN_POSITION", 0);
                    QuadenexApp.getPrefs().saveLong("KEY_LAST_FULLSCREEN_MOVIE", movieId);
                    QuadenexApp.getPrefs().saveBoolean("KEY_LAST_FULLSCREEN_PLAYING", false);
                    QuadenexApp.getPrefs().saveBoolean("KEY_IGNORE_SHOW_MEDIA_POSITION", false);
                }

                playerView.prepare(shouldPlay);
            }
        }
    }

    /**
     * Without a movie model it reads the name column of the first row and closes the cursor. It
     * returns null when nothing is found, and the analytics calls are then skipped.
     */
    public String getContentName() {
        String movieName = null;
        if (movie != null) {
            movieName = movie.getName();
        } else {
            Cursor cur = movieRepository.queryMovieById(QuadenexApp.getInstance(), movieId);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    movieName = cur.getString(cur.getColumnIndex("name"));
                }
                cur.close();
            }
        }
        return movieName;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 1 - playing, 2 - loaded but not playing, 0 - otherwise
    public int getPlaybackState() {
        try {
            if (playerView != null && playerView.isPlayerAttached() && getPlayerControl().isPlaying()) {
                return 1;
            } else if (playerReady) {
                return 2;
            }
        } catch (PlayerIsNotInitializedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean canPlay() {
        return canPlayNow(true);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isIgnoringSavedPosition() {
        return ignoreSavedPosition;
    }

    /**
     * Unlike restoreAndPlay, it neither checks the movie id nor clears the prefs. It sets
     * startPosition, which yields to any positive seekPosition.
     */
    public void restoreFullscreenPosition() {
        int fullscreenMoviePosition = QuadenexApp.getPrefs().getInt("KEY_LAST_FULLSCREEN_POSITION", 0);
        if (fullscreenMoviePosition != 0) {
            restorePlayingState();
            int start = fullscreenMoviePosition;
            startPosition = start;
        }
    }

    /**
     * Replaces shouldPlay outright instead of OR-ing into it.
     */
    public void restorePlayingState() {
        shouldPlay = QuadenexApp.getPrefs().getBoolean("KEY_LAST_FULLSCREEN_PLAYING");
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Lets the owner unsubscribe pending position saves, for example when the screen is destroyed.
     */
    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        return subscriptions;
    }
}
