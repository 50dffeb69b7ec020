/*
 * Drives the purchased-videos screen: it loads the VOD list through restartable id 1, shows it on
 * the view, and follows the active download through the download service's broadcasts. The
 * broadcast listener keeps downloadState current for isDownloadInProgress and getDownloadProgress.
 * The receiver is built in onCreate, registered in onTakeView and unregistered in onDestroy, so
 * onCreate must run first.
 */
package com.tordaria.zabava.ui.purchases.video.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.services.DownloadMovieService;
import com.taltaria.quadenex.sync.DataLoader;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideoCallbacks;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosView;

import java.util.List;

import rx.Observable;

public class PurchasedVideosPresenter extends ViewBindingPresenter<PurchasedVideosView> implements PurchasedVideoCallbacks {
    /**
     * Latest download snapshot from a PURCHASED_STATE or LOADING_STATE broadcast. It is null until
     * one arrives, and null again after LOADING_CANCEL or NEXT_DOWNLOAD.
     */
    private DownloadState downloadState;
    private ThreadSwitcher resourceResolver;
    private Context context;
    private AppRouter router;
    private ContentPackagesRepository interactor;
    private DataLoader dataLoader;
    private ServiceBroadcastRegistrar receiver;

    public PurchasedVideosPresenter(ContentPackagesRepository interactor, AppRouter router, ThreadSwitcher resourceResolver, Context context, DataLoader dataLoader) {
        this.interactor = interactor;
        this.router = router;
        this.resourceResolver = resourceResolver;
        this.context = context;
        this.dataLoader = dataLoader;
    }

    /**
     * Package-private so PurchasedVideosLoadFunc can call it; the thread transformer is applied to
     * each new getVodAbonements stream.
     */
    final Observable loadPurchasedVideos() {
        return this.interactor.getVodAbonements().compose(this.resourceResolver.threadTransformer());
    }

    public void removeDownload(long serverId) {
        this.router.showContent(serverId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 1 must match the id that loadVideos passes to start.
        restartableLatestCache(1, PurchasedVideosLoadFunc.create(this), PurchasedVideosListAction.create(this), PurchasedVideosErrorAction.create(this));
        this.receiver = new ServiceBroadcastRegistrar(this.context, this.receiverCallback);
    }

    @Override
    protected void onTakeView(PurchasedVideosView view) {
        super.onTakeView(view);
        this.receiver.register();
    }

    @Override
    public boolean isDownloadInProgress(Movie2 movie) {
        // Matches on server id and on state 1. For example, a snapshot for server id 42 with state
        // 1 makes movie 42 report true and movie 7 report false.
        return this.downloadState != null && this.downloadState.getServerId() == movie.getServerId() && this.downloadState.getState() == 1;
    }

    @Override
    public boolean isDownloaded(String contentId) {
        boolean isDownloaded;
        try {
            isDownloaded = HlsContentHelper.isDownloaded(this.context, contentId);
        } catch (Exception e) {
            e.printStackTrace();
            isDownloaded = false;
        }
        return isDownloaded;
    }

    @Override
    public int getDownloadProgress(Movie2 movie) {
        // Any movie not downloading right now reports 0, and so does every movie while
        // downloadState is null.
        if (isDownloadInProgress(movie)) {
            return this.downloadState.getLoadingProgress();
        }
        return 0;
    }

    public void reloadVideos() {
        // Unforced, so a reload asked for while the data loader is busy is skipped.
        loadVideos(false);
    }

    // Loading is skipped while the data loader is busy, unless forced.
    private void loadVideos(boolean force) {
        // The title is applied even when the load below is skipped.
        getView().applyTitleFromResource();
        if (!this.dataLoader.isLoading() || force) {
            start(1);
        }
    }

    public void deleteVideo(String contentId) {
        HlsContentHelper.deleteContent(this.context, contentId);
        getView().refreshVideos();
    }

    @Override
    public void onCancelDownload() {
        // Only asks DownloadMovieService to cancel; downloadState stays as it is until a
        // LOADING_CANCEL or NEXT_DOWNLOAD broadcast clears it.
        Intent intent = new Intent(this.context, DownloadMovieService.class);
        intent.setAction("ACTION_CANCEL_DOWNLOAD");
        this.context.startService(intent);
    }

    public void refreshPurchases() {
        this.router.showFilms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.receiver.unregister();
    }

    /**
     * Passes the list to the current view first. It then picks the empty or content state on the
     * given view by whether the list is empty, and hides progress last.
     */
    void showVideos(PurchasedVideosView view, List<Movie2> videos) {
        ((PurchasedVideosView) getView()).showVideos(videos);
        if (videos.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showContent();
        }
        getView().hideProgress();
    }

    void showLoadError(PurchasedVideosView view, Throwable error) {
    }

    // Reacts to the download service's broadcasts: reloads the list or updates download progress.
    ServiceBroadcastRegistrar.IntentListener receiverCallback = new ServiceBroadcastRegistrar.IntentListener() {
        @Override
        public void onBroadcastReceived(Intent intent) {
            // A finished load of purchased videos forces a reload, bypassing the busy check in
            // loadVideos.
            if ("PURCHASED_VIDEOS_LOADED".equals(intent.getAction())) {
                PurchasedVideosPresenter.this.loadVideos(true);
            } else if (!"PURCHASED_STATE".equals(intent.getAction()) && !"LOADING_STATE".equals(intent.getAction())) {
                if ("LOADING_CANCEL".equals(intent.getAction()) || "NEXT_DOWNLOAD".equals(intent.getAction())) {
                    // A cancel, or a move to the next queued download, drops the snapshot, so no
                    // movie shows progress until a new state broadcast arrives.
                    PurchasedVideosPresenter.this.downloadState = null;
                    PurchasedVideosPresenter.this.getView().refreshVideos();
                }
            } else {
                DownloadState newDownloadState = new DownloadState(intent.getExtras());
                // Once a snapshot exists, only a change in progress replaces it. For example, with
                // 40 stored an incoming 40 is ignored even if its state or server id differs,
                // while an incoming 41 replaces the snapshot and updates that item.
                if (PurchasedVideosPresenter.this.downloadState == null || newDownloadState.getLoadingProgress() != PurchasedVideosPresenter.this.downloadState.getLoadingProgress()) {
                    PurchasedVideosPresenter.this.downloadState = newDownloadState;
                    PurchasedVideosPresenter.this.getView().updateVideoItem(PurchasedVideosPresenter.this.downloadState);
                }
            }
        }
    };
}
