package com.taltaria.quadenex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.feedback.ErrorHandler;
import com.taltaria.quadenex.feedback.ErrorType;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.MoviePlayerController;
import com.taltaria.quadenex.util.ViewUtils;
import com.quadenex.viewrightplayer.PlayerView;
import com.quadenex.viewrightplayer.download.OrientationTracker;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlaybackStreamNotFoundException;
import com.quadenex.viewrightplayer.exceptions.PlaybackTimeoutException;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

import timber.log.Timber;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Fullscreen film player, opened by MoviePlayerController#openFullscreen. It plays the film
 * with a MoviePlayerController in fullscreen mode, from the position the inline player had. A film
 * opened from its start offers the position saved for it (after syncing the positions with the
 * server). Episodes of a series are switched with next/previous. Leaving saves the position for
 * the inline player and the server.
 */
public class FullscreenPlayerActivity extends DataLoadingActivity implements PlayerView.ControlsVisibilityListener {

    @Inject
    QuadenexQueries database;

    @Inject
    MediaPositionRepository mediaPositionRepository;

    @Inject
    MovieRepository analyticsTracker2;

    @Inject
    FeedbackSender messageSender;

    private MoviePlayerController controller;

    private ErrorHandler errorHandler = new ErrorHandler();

    private OrientationTracker orientationTracker = new OrientationTracker();

    private View backButton;
    private View errorLayout;
    private TextView errorMessage;

    private long movieId;
    private Movie2 movie;
    private ArrayList<Movie2> serials = new ArrayList<>();
    /** 1 - the inline player was playing, 2 - loaded but paused, 0 - not loaded. */
    private int movieState;
    private int seekTo;
    private boolean ignoreShowMediaPosition;
    /** Set while the player is released in the background; onResume starts it again. */
    private boolean paused;
    /** -1 until the first orientation report, which is only stored. */
    private int lastOrientation = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fullscreen_player_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuadenexApp.getInstance().getComponent().inject(this);

        movieId = getIntent().getLongExtra("KEY_MOVIE_SERVER_ID", 0);
        movieState = getIntent().getIntExtra("KEY_MOVIE_STATE", 0);
        seekTo = getIntent().getIntExtra("KEY_MOVIE_SEEK_TO", 0);
        ignoreShowMediaPosition = getIntent().getBooleanExtra("KEY_IGNORE_SHOW_MEDIA_POSITION", false);
        Bundle serialsBundle = getIntent().getBundleExtra("KEY_SERIALS_BUNDLE");
        if (serialsBundle != null && serialsBundle.getSerializable("KEY_MOVIES_SERIALS") != null) {
            serials = (ArrayList<Movie2>) serialsBundle.getSerializable("KEY_MOVIES_SERIALS");
        }

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(FullscreenViewClickListener.create(this));
        errorLayout = findViewById(R.id.error_layout);
        errorMessage = (TextView) findViewById(R.id.message);
        findViewById(R.id.send_problem_no_content).setOnClickListener(FullscreenControlClickListener.create(this));

        controller = new MoviePlayerController(this);
        controller.playerContainer = (ViewGroup) findViewById(R.id.player_layout);
        controller.movieId = movieId;
        controller.setCategoryName(getIntent().getStringExtra("CATEGORY_NAME_ANALYTICS"));
        controller.setSerials(serials);
        controller.setIgnoreSavedPosition(ignoreShowMediaPosition);
        controller.setStreamNotFoundListener(ActivityRefreshAction.create(this));
        controller.setErrorListener(this::onPlaybackError);
        controller.setControlsVisibilityListener(this);
        if (serials.size() > 1) {
            controller.setNextPrevListener(new PlayerView.NextPrevListener() {
                @Override
                public void onNext() {
                    switchEpisode(1);
                }

                @Override
                public void onPrevious() {
                    switchEpisode(-1);
                }
            });
        }

        ViewUtils.hideSystemUi(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(FullscreenUiVisibilityListener.create(this));

        orientationTracker.start(this);
        orientationTracker.addCallback(FullscreenPlayerSizeListener.create(this));

        loadMovie(movieId);
    }

    private void loadMovie(long id) {
        subscriptions.add(analyticsTracker2.observeById(id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::startPlayback, ActivityErrorAction.getInstance()));
    }

    /**
     * A film opened from its start waits, paused, for the saved position to be offered; one the
     * inline player had paused stays paused.
     */
    private void startPlayback(Movie2 movie) {
        this.movie = movie;
        errorHandler.setFilm(movie);
        controller.setMovie(movie);
        if (isResumeOffered() || movieState == 2) {
            controller.pendingPlayMode = 2;
        }
        controller.startAt(Math.max(seekTo, 0));
        if (isResumeOffered()) {
            subscriptions.add(mediaPositionRepository.syncPositions()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(FullscreenVoidAction.getInstance(), FullscreenErrorAction.create(this),
                            FullscreenRunAction.create(this)));
        }
    }

    private boolean isResumeOffered() {
        return !ignoreShowMediaPosition && seekTo <= 0;
    }

    /**
     * Called when the positions are synced with the server; the film's own one is read from the
     * database.
     */
    final void onPositionsLoaded() {
        subscriptions.add(mediaPositionRepository.getPosition(movieId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FullscreenDataAction.create(this), ActivityErrorAction.getInstance()));
    }

    /**
     * Without the server's positions the one saved on the device is used.
     */
    final void onPositionsError(Throwable error) {
        Timber.d(error, "Can't sync media positions");
        onPositionsLoaded();
    }

    /**
     * A position inside the first 97% of the film is offered in the resume dialog; otherwise the
     * film plays from the start.
     */
    final void applyMovieState(ProfileAction position) {
        if (position != null && position.value > 0
                && (movie == null || position.value < movie.getDuration() * 0.97f)) {
            controller.savedPosition = position;
            controller.showErrorDialog();
        } else {
            controller.loadMovie(true);
        }
    }

    static void logPositionsSaved(Void result) {
        Timber.d("media positions saved");
    }

    static void logError(Throwable error) {
        Timber.e(error, "FullscreenPlayerActivity can't load data");
    }

    private void switchEpisode(int step) {
        int index = -1;
        for (int i = 0; i < serials.size(); i++) {
            if (serials.get(i).getServerId() == movieId) {
                index = i;
            }
        }
        int next = index + step;
        if (index != -1 && next >= 0 && next < serials.size()) {
            controller.release();
            controller.playerView = null;
            errorLayout.setVisibility(View.GONE);
            movieId = serials.get(next).getServerId();
            controller.movieId = movieId;
            seekTo = 0;
            ignoreShowMediaPosition = true;
            movieState = 1;
            loadMovie(movieId);
        }
    }

    void onPlaybackError(PlaybackException error) {
        errorHandler.setPlaybackError(error);
        if (!(error instanceof PlaybackStreamNotFoundException)) {
            errorMessage.setText(R.string.player_playback_failed);
        }
        findViewById(R.id.btn_retry).setOnClickListener(PlaybackErrorClickListener.create(this, error));
        errorLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    final void showStreamNotFound() {
        errorMessage.setText(R.string.no_film_content);
    }

    /**
     * Retry from the error overlay: the player is built again and goes on from the position the
     * release saved. A timeout is retried only when the network is back.
     */
    void handlePlaybackError(PlaybackException error, View view) {
        if (error instanceof PlaybackTimeoutException && !controller.checkNetwork(true)) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
        controller.release();
        controller.playerView = null;
        controller.startAt(0);
    }

    final void onReportNoContentClicked(View view) {
        try {
            messageSender.sendFeedback(errorHandler.createScreen(ErrorType.NO_CONTENT_FILM),
                    FullscreenStartActivityAction.create(this));
        } catch (Exception e) {
            Toast.makeText(this, R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    final void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The status bar counts as visible when SYSTEM_UI_FLAG_FULLSCREEN is clear; the controls come
     * back with it.
     */
    final void onSystemUiVisibilityChanged(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && controller.playerView != null) {
            controller.playerView.setControlsVisible(true);
        }
    }

    /**
     * Quadrants 0 and 2 are the portrait ones. Turning the device back to portrait, with
     * auto-rotate on, returns to the inline player.
     */
    final void onPlaybackStateChanged(int orientation, int angle) {
        if (lastOrientation == -1) {
            lastOrientation = orientation;
        } else if (lastOrientation != orientation) {
            lastOrientation = orientation;
            if ((orientation == 0 || orientation == 2) && controller.playerView != null
                    && DeviceInfo.isAutoRotateEnabled(this)) {
                finish();
            }
        }
    }

    @Override
    public void onControlsShow() {
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onControlsHide() {
        if (errorLayout.getVisibility() != View.VISIBLE) {
            backButton.setVisibility(View.GONE);
        }
        ViewUtils.hideSystemUi(getWindow());
    }

    /**
     * After the background the player starts again; MoviePlayerController#restoreAndPlay takes the
     * position and play state its release saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        controller.registerConnectivityReceiver();
        if (paused && movie != null) {
            paused = false;
            controller.startAt(0);
        }
        if (DeviceInfo.isNotBigTablet()) {
            lastOrientation = -1;
            orientationTracker.enable();
        }
    }

    /**
     * The release saves the fullscreen state (read back by the inline player) and the PAUSE
     * position.
     */
    @Override
    public void onPause() {
        super.onPause();
        controller.release();
        controller.playerView = null;
        paused = true;
        try {
            unregisterReceiver(controller.getConnectivityReceiver());
        } catch (IllegalArgumentException e) {
            Timber.e(e, "unregisterReceiver: ");
        }
        orientationTracker.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.dismissDialog();
        controller.getSubscriptions().unsubscribe();
    }
}
