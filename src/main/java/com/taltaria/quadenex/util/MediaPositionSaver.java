package com.taltaria.quadenex.util;

import android.app.Activity;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.responses.AddMediaPositionResponse;
import com.quadenex.viewrightplayer.PlayerView;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

import timber.log.Timber;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Saves the viewing position of a channel's programme: on demand (PLAY, PAUSE) and, while
 * periodic saving runs and the player is playing, every 5 minutes. The position is the moment
 * watched, in seconds since the epoch: the programme's start plus the player's position (at most
 * the programme's duration). The screen that owns the player supplies it and the programme.
 */
public abstract class MediaPositionSaver {

    private static final long SAVE_PERIOD_MS = 300000L;

    @Inject
    MediaPositionRepository positionRepository;

    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    private rx.Subscription periodicSave;

    private boolean playing;

    private boolean stopped;

    public MediaPositionSaver(Activity activity) {
        ((QuadenexApp) activity.getApplication()).getComponent().inject(this);
    }

    public abstract PlayerView getPlayer();

    /** The channel the position is saved for; 0 saves nothing. */
    public abstract long getMediaId();

    public abstract Date getStartDate();

    /** The programme's duration in seconds. */
    public abstract long getDuration();

    /**
     * toServer chooses addChannelPosition, otherwise setChannelPosition. Nothing is saved without
     * a channel, a programme start or a player that is attached.
     */
    public void savePosition(boolean toServer, String event) {
        PlayerView player = getPlayer();
        Date startDate = getStartDate();
        long mediaId = getMediaId();
        if (mediaId == 0 || startDate == null || player == null || !player.isPlayerAttached()) {
            return;
        }
        long positionSeconds = player.getMediaPlayerControl().getCurrentPosition() / 1000;
        long duration = getDuration();
        if (duration > 0 && positionSeconds > duration) {
            positionSeconds = duration;
        }
        long time = startDate.getTime() / 1000 + Math.max(positionSeconds, 0);
        rx.Observable<AddMediaPositionResponse> request = toServer
                ? positionRepository.addChannelPosition(mediaId, time, event)
                : positionRepository.setChannelPosition(mediaId, time, event);
        subscriptions.add(request
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MediaPositionSaver::logPositionSaved, MediaPositionSaver::logPositionError));
    }

    /**
     * Does nothing while periodic saving runs. The first save comes 5 minutes after the start.
     */
    public void startPeriodicSave() {
        stopped = false;
        if (periodicSave == null) {
            periodicSave = rx.Observable.interval(SAVE_PERIOD_MS, SAVE_PERIOD_MS, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        if (playing) {
                            savePosition(true, "PLAY");
                        }
                    });
            subscriptions.add(periodicSave);
        }
    }

    public void stopPeriodicSave() {
        stopped = true;
        if (periodicSave != null) {
            subscriptions.remove(periodicSave);
            periodicSave = null;
        }
    }

    /** Whether periodic saving was stopped (and not started again). */
    public boolean isStopped() {
        return stopped;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Unsubscribing it ends periodic saving and the saves in progress. */
    public rx.subscriptions.CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    private static void logPositionSaved(AddMediaPositionResponse response) {
        Timber.v("saved channel media position: %s", response);
    }

    private static void logPositionError(Throwable throwable) {
        Timber.d(throwable, "Can't save channel media position");
    }
}
