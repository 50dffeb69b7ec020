/*
 * Drives the history screen. onCreate registers restartable id 1 through restartableLatestCache:
 * LoadHistoryCallable supplies the load, HistoryListConsumer receives results and
 * HistoryErrorConsumer receives failures. It then reads the stored clear time, or sets one if none
 * exists. refresh restarts that load, and deleteHistory saves a new cutoff, empties the view and
 * reloads. If the DataLoader is still loading when the presenter is created, a broadcast registrar
 * is registered so that load broadcasts trigger refresh. Navigation requests go straight to
 * AppRouter.
 */
package com.tordaria.zabava.ui.history.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.domain.history.HistoryRepository;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;
import com.tordaria.zabava.ui.history.view.HistoryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Presenter for the history screen. Clearing history stores a timestamp under CLEAR_HISTORY_TIME,
 * before which the repositories list nothing, and empties the view.
 */
public class HistoryPresenter extends ViewBindingPresenter<HistoryView> {
    private HistoryRepository repository;
    private ThreadSwitcher schedulers;
    private AppPreferences preferences;
    private AppRouter router;
    /**
     * Cutoff in epoch milliseconds, mirrored in preferences under CLEAR_HISTORY_TIME; 0 in
     * preferences means no cutoff has been stored yet.
     */
    private long clearHistoryTime;
    private DataLoader dataLoader;
    private ServiceBroadcastRegistrar loadingHelper;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * loadingHelper is built with it.
     */
    private ServiceBroadcastRegistrar.IntentListener intentHandler = IntentListener.create(this);

    public HistoryPresenter(Context context, DataLoader dataLoader, HistoryRepository repository, ThreadSwitcher schedulers, AppPreferences preferences, AppRouter router) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.preferences = preferences;
        this.router = router;
        this.dataLoader = dataLoader;
        this.loadingHelper = new ServiceBroadcastRegistrar(context, intentHandler);
    }

    /**
     * On first use the preference is absent, so it reads as 0 and deleteHistory(13) sets a cutoff
     * close to now and writes it back; later launches reuse the stored value.
     */
    private void initClearTime() {
        clearHistoryTime = preferences.getLong("CLEAR_HISTORY_TIME", 0L);
        if (clearHistoryTime == 0L)
            deleteHistory(13);
    }

    /**
     * Restarts the restartable registered under id 1 in onCreate, so it relies on that
     * registration having happened first.
     */
    public void refresh() {
        start(1);
    }

    /**
     * For example, Calendar.HOUR at 15:30 stores the millis of 14:30. getView() is dereferenced
     * twice, so a view must be bound when this runs.
     */
    public void deleteHistory(int timeSpan) {
        // timeSpan is a Calendar field: history older than one unit of it is hidden (13, SECOND, hides all).
        Calendar clearFrom = Calendar.getInstance();
        clearFrom.add(timeSpan, -1);
        clearHistoryTime = clearFrom.getTimeInMillis();
        preferences.saveLong("CLEAR_HISTORY_TIME", clearHistoryTime);
        // The adapter is emptied before showEmptyState invalidates the menu, so the rebuilt
        // options menu sees zero items and leaves out the delete action.
        getView().showHistory(new ArrayList<>());
        getView().showEmptyState();
        // What is newer than the period is listed again.
        refresh();
    }

    public void openTvs() {
        router.showFilmsHome();
    }

    public void openVideos() {
        router.showFilms();
    }

    public void openMovie(long movieId) {
        router.showContent(movieId);
    }

    public void openEpg(long channelId, long time) {
        router.showRatingOrLink(channelId, time);
    }

    /**
     * The restartable is registered before initClearTime because deleteHistory, reached from
     * there, calls refresh, which starts id 1.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableLatestCache(1, LoadHistoryCallable.create(this), HistoryListConsumer.create(this),
                HistoryErrorConsumer.create(this));

        initClearTime();
        // The receiver is registered only while a load is in progress, so no load broadcasts are
        // received if loading had finished before creation.
        if (dataLoader.getLoadingState() == DataLoader.LoadingState.LOADING)
            loadingHelper.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        loadingHelper.unregister();
    }

    /**
     * Each call builds a new Observable from the repository, with the thread switching applied
     * through compose.
     */
    final rx.Observable loadHistory() {
        return repository.getHistory().compose(schedulers.threadTransformer());
    }

    /**
     * Broadcast handler callback.
     *
     * @param intent broadcast intent
     */
    void onBroadcastReceived(Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("BROADCAST_CHANNELS_LOADED")
                || intent.getAction().equals("BROADCAST_MOVIES_LOADED")
                || intent.getAction().equals("BROADCAST_SERIES_LOADED"))
            refresh();
    }

    /**
     * The progress bar is hidden before the error is shown, so a failed load does not leave it
     * spinning.
     */
    void showError(HistoryView view, Throwable throwable) {
        view.hideProgress();
        view.showError(throwable);
    }

    /**
     * An empty list switches to the empty state and a non-empty list to the list view; either way
     * the progress bar is then hidden.
     */
    void showHistory(HistoryView view, List<HistoryItem> items) {
        view.showHistory(items);
        if (items.isEmpty())
            view.showEmptyState();
        else
            view.showList();
        view.hideProgress();
    }

}
