/*
 * Downloads one HLS movie at a time as a started foreground service and keeps further requests in
 * a first-in, first-out queue. onStartCommand turns intent actions into calls to startDownload,
 * cancelDownload, state reports or queue edits. The HlsDownloader reports back through
 * onPercentChanged, onError and onCompletion. The current movie's id, url, name, image, progress
 * and numeric state are shared by all these paths and broadcast as a bundle after most changes.
 * Completion or cancel resets them and starts the oldest queued item. All commands are ignored
 * while the stored network config says the device is outside Russia.
 */
package com.taltaria.quadenex.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.MovieAssets;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.BroadcastUtils;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.PurchaseManager;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.quadenex.viewrightplayer.download.hls.HlsDownloader;
import com.quadenex.viewrightplayer.exceptions.NotEnoughSpaceException;
import com.quadenex.viewrightplayer.interfaces.PlayerEventListener;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;
import timber.log.Timber;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DownloadMovieService extends Service implements PlayerEventListener {
    /**
     * These four fields are injected in onCreate and are null before it.
     */
    QuadenexQueries movieDatabase;
    PurchaseManager downloadChecker;
    PreferenceStorage settingsManager;
    NotificationHelper notificationHelper;

    /**
     * The downloader for the current movie, created in startDownload. cancelDownload calls cancel
     * on it.
     */
    private HlsDownloader player;
    /**
     * Holds the last percent received. onPercentChanged acts only when the percent changes, and
     * resetState sets it back to 0.
     */
    private int loadingProgress = 0;
    private String movieUrl;
    private String movieName;
    private String movieImage;
    /**
     * A movieId of 0 means there is no current movie. resetState writes 0, and resumeDownload does
     * nothing while it is 0.
     */
    private long movieId;

    // 0 - idle, 1 - downloading, 2 - finished, 3 - error, 4 - cancelled,
    // 5 - no internet, 6 - queued, 7 - connection lost, waiting to resume
    private int state = 0;
    /**
     * The queue helpers isQueued, enqueue, dequeue and removeFromQueue are synchronized on the
     * service.
     */
    private List<QueueItem> queue = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        QuadenexApp.getInstance().getAppComponent().inject(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an outside config returns START_NOT_STICKY, so the system does not
        // recreate the service for it. Handled commands return START_STICKY.
        if (!settingsManager.isNetworkConfigOutOfRussia() && intent != null) {
            // AuthorizeService sends this after a network check that places the device inside. It
            // restarts only a movie still remembered in the fields.
            if (intent.getAction().equals("ACTION_RESUME_IF_EXIST")) {
                resumeDownload();
            } else if (intent.getAction().equals("ACTION_START_DOWNLOAD")) {
                // A missing MOVIE_SERVER_ID reads as 0.
                long currentMovieId = intent.getLongExtra("MOVIE_SERVER_ID", 0);
                String movieName = intent.getStringExtra("MOVIE_NAME");
                String movieImage = intent.getStringExtra("MOVIE_IMAGE");
                MovieAssets movieAssets = movieDatabase.getMovieDetails(
                        getApplicationContext(), currentMovieId);
                // The download starts only when reloadServicesFor returns true and the stored
                // details hold an OTT content asset to build the url from. Otherwise the request
                // is dropped with no broadcast.
                if (downloadChecker.reloadServicesFor(getApplicationContext(), currentMovieId)
                        && movieAssets.ottContentAsset != null) {
                    String movieUrl = StreamUrlBuilder.buildUrlFromItem(movieAssets.ottContentAsset);
                    startDownload(currentMovieId, movieUrl, movieName, movieImage);
                }

            } else if (intent.getAction().equals("ACTION_CANCEL_DOWNLOAD")) {
                // cancelDownload already clears movieId and progress, so the state-4 LOADING_STATE
                // report below carries id 0. resetState then sets state back to 0, so the next
                // queued item takes startDownload's fresh-start branch.
                cancelDownload();
                BroadcastUtils.send("LOADING_CANCEL");
                state = 4;
                sendLoadingState();

                resetState();

                QueueItem item = dequeue();
                if (item != null) {
                    sendPurchasedState();
                    startDownload(item.movieId, item.url, item.name, item.image);
                }
            } else if (intent.getAction().equals("ACTION_GET_STATE")) {
                long currentMovieId = intent.getLongExtra("MOVIE_SERVER_ID", 0);
                // A queued movie other than the current one gets state 6 with the queue ids.
                // Anything else, an unknown id included, gets the current movie's bundle, so
                // receivers must compare MOVIE_SERVER_ID themselves.
                if (movieId != currentMovieId && isQueued(currentMovieId)) {
                    sendQueueState(currentMovieId);
                } else {
                    sendLoadingState();
                }
            } else if (intent.getAction().equals("ACTION_DELETE_FROM_QUEUE")) {
                long currentMovieId = intent.getLongExtra("MOVIE_SERVER_ID", 0);
                // Removes only the first matching entry. An id not in the queue changes nothing
                // and sends no broadcast.
                removeFromQueue(currentMovieId);
            }
            return START_STICKY;
        }
        return Service.START_NOT_STICKY;

    }

    /**
     * Reports state 6 for a queued id without touching the current movie's fields.
     */
    private void sendQueueState(long currentMovieId) {
        Bundle bundle = new Bundle();
        bundle.putLong("MOVIE_SERVER_ID", currentMovieId);
        bundle.putInt("CURRENT_STATE", 6);
        bundle.putLongArray("QUEUE_IDS", getQueueIds());
        BroadcastUtils.send("LOADING_QUEUE_STATE", bundle);
    }

    /**
     * Linear scan. The Long argument is unboxed for the comparison, so a null argument would
     * throw.
     */
    private synchronized boolean isQueued(Long currentMovieId) {
        for (QueueItem item : queue) {
            if (item.movieId == currentMovieId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends at the tail and refreshes the queue count on the progress notification.
     */
    private synchronized void enqueue(Long currentMovieId, String movieName, String movieUrl,
                                      String movieImage) {
        queue.add(new QueueItem(currentMovieId, movieName, movieUrl, movieImage));
        notificationHelper.updateQueueCount(queue.size());
    }

    /**
     * Removes and returns the oldest entry, or null when the queue is empty.
     */
    private synchronized QueueItem dequeue() {
        if (queue.size() == 0) {
            return null;
        }
        QueueItem result = queue.get(0);
        queue.remove(0);
        return result;
    }


    /**
     * The loop breaks right after the removal, so the size cached before it is never used to index
     * the shortened list.
     */
    private synchronized void removeFromQueue(Long currentMovieId) {
        int queueSize = queue.size();
        for (int i = 0; i < queueSize; i++) {
            if (queue.get(i).movieId == currentMovieId) {
                queue.remove(i);
                notificationHelper.updateQueueCount(queue.size());
                break;
            }
        }
    }

    /**
     * Package-private so DownloadMovieStopRunnable can call it after the retry delay. It needs a
     * url and a non-zero id, and resetState clears both after completion, cancel or a non-network
     * error.
     */
    final void resumeDownload() {
        if (movieUrl != null && movieId != 0) {
            startDownload(movieId, movieUrl, movieName, movieImage);
        }
    }

    private void startDownload(long currentMovieId, String currentMovieUrl,
                               String movieName, String movieImage) {
        // There are three cases. If the same movie is already downloading, its state is just
        // reported again. If another movie is downloading, the new one is queued once, without
        // duplicates, and answered with state 6. In every other state the new movie replaces the
        // current one and a download starts. Example: while movie 7 is in state 1, a request for 9
        // queues 9 and broadcasts state 6 for 9.
        if (currentMovieId == movieId && state == 1) {
            sendLoadingState();
        } else if (currentMovieId != movieId && state == 1) {
            // another movie is being downloaded, put this one into the queue
            if (!isQueued(currentMovieId)) {
                enqueue(currentMovieId, movieName, currentMovieUrl, movieImage);
            }
            sendQueueState(currentMovieId);
        } else {
            try {
                // The fields are set before createContent, so an onError raised from the catch
                // reports and notifies for this movie.
                movieUrl = currentMovieUrl;
                movieId = currentMovieId;
                this.movieName = movieName;
                this.movieImage = movieImage;

                // State 1 is what makes later calls queue other movies instead of starting them.
                state = 1;
                player = HlsContentHelper
                        .createContent(getApplicationContext(), currentMovieUrl, "drm.iptv.example", "", this);
                sendLoadingState();
            } catch (IOException e) {
                onError(e);
            }
            // Skipped only when onError has already reset the state to idle.
            if (state != 0) {
                startForegroundNotification();
            }
        }

    }

    /**
     * Stops the downloader and deletes any partial content for the current url. It then clears the
     * current movie, removes the foreground notification and starts OfflineDataService to
     * recompute whether offline movies remain.
     */
    private void cancelDownload() {
        if (player != null) {
            player.cancel();
        }
        if (movieUrl != null) {
            HlsContentHelper.deleteContent(getApplicationContext(), movieUrl);
        }
        resetAndStop();
        startOfflineDataService();
    }

    /**
     * Returns the queued ids in queue order. They are attached to every state bundle.
     */
    private long[] getQueueIds() {
        long[] ids = new long[queue.size()];
        for (int i = 0; i < queue.size(); i++) {
            ids[i] = queue.get(i).movieId;
        }
        return ids;
    }

    private void sendLoadingState() {
        BroadcastUtils.send("LOADING_STATE", buildStateBundle());
    }

    private void sendPurchasedState() {
        BroadcastUtils.send("PURCHASED_STATE", buildStateBundle());
    }

    /**
     * LOADING_STATE and PURCHASED_STATE share this bundle: current movie id, numeric state,
     * progress and queue ids.
     */
    private Bundle buildStateBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("MOVIE_SERVER_ID", movieId);
        bundle.putInt("CURRENT_STATE", state);
        bundle.putInt("LOADING_PROGRESS", loadingProgress);
        bundle.putLongArray("QUEUE_IDS", getQueueIds());
        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses id 1001, the id NotificationHelper reposts for progress and queue-count updates. Those
     * updates therefore change this same foreground notification.
     */
    private void startForegroundNotification() {
        Notification notification =
                notificationHelper.buildProgressNotification(movieId, movieName, movieImage);
        startForeground(1001, notification);
        notificationHelper.updateQueueCount(queue.size());
    }

    private void stopForegroundNotification() {
        // Passing true also removes the notification.
        super.stopForeground(true);
    }

    /**
     * Leaves movieName, movieImage and the queue untouched. Clearing movieUrl and movieId is what
     * stops resumeDownload from restarting anything.
     */
    private void resetState() {
        movieId = 0;
        movieUrl = null;
        state = 0;
        loadingProgress = 0;
    }

    private void resetAndStop() {
        resetState();
        stopForegroundNotification();
    }

    public void startOfflineDataService() {
        startService(new Intent(this, OfflineDataService.class));
    }


    @Override
    public void onPercentChanged(int newPercent) {
        sendPurchasedState();
        if (loadingProgress != newPercent) {
            loadingProgress = newPercent;
            notificationHelper.updateProgress(loadingProgress);
            sendLoadingState();
        }
    }

    @Override
    public void onError(IOException e) {
        Timber.d("Loading movie onError");

        // Socket and unknown-host errors count as a lost connection, and the movie fields are
        // kept. While online, the state becomes 7 and resumeDownload is scheduled after 5000 ms.
        // Offline, the state becomes 5 and is broadcast, so a later ACTION_RESUME_IF_EXIST can
        // still restart the movie.
        if (e instanceof SocketException || e instanceof UnknownHostException) {
            if (NetworkUtils.isOnline()) {
                state = 7;
                // retry the download a bit later
                new Handler().postDelayed(DownloadMovieStopRunnable.create(this), 5000L);
            } else {
                state = 5;
                sendLoadingState();
            }
        } else {
            // Any other IOException ends the download. It posts an error notification and a toast,
            // broadcasts state 3 and clears the movie fields, so the movie is not resumed.
            if (e instanceof NotEnoughSpaceException) {
                notificationHelper.showDownloadFinished(getString(R.string.NotEnoughDiskSpace), movieId, movieName, movieImage);
                Toast.makeText(getApplicationContext(), getString(R.string.NotEnoughDiskSpace), Toast.LENGTH_LONG)
                        .show();
            } else {
                notificationHelper.showDownloadFinished(getString(R.string.DownloadError), movieId, movieName, movieImage);

                // The toast shows the exception class name and its message, or the generic error
                // text when the message is null.
                Toast.makeText(getApplicationContext(),
                        e.getClass().getName()
                                + ": " + (e.getMessage() != null ? e.getMessage() : getString
                                (R.string.DownloadError)), Toast.LENGTH_LONG)
                        .show();
            }
            // State 3 is broadcast before resetAndStop clears movieId, so receivers still get the
            // failed movie's id.
            state = 3;
            sendLoadingState();
            resetAndStop();
            resetState();

            BroadcastUtils.send("LOADING_ERROR");
        }
    }

    @Override
    public void onCompletion() {
        // Posts the finished notification and a toast. It then broadcasts NEXT_DOWNLOAD and state
        // 2 while movieId still names the finished movie. After that it clears the current movie,
        // refreshes the offline flag and starts the oldest queued item, if there is one.
        notificationHelper.showDownloadFinished(getString(R.string.DownloadFinished), movieId, movieName, movieImage);
        Timber.d("Loading movie onFinished");
        Toast.makeText(getApplicationContext(), R.string.DownloadFinished, Toast.LENGTH_LONG)
                .show();
        state = 2;
        BroadcastUtils.send("NEXT_DOWNLOAD");
        sendLoadingState();
        resetAndStop();
        startOfflineDataService();
        resetState();
        QueueItem item = dequeue();
        if (item != null) {
            startDownload(item.movieId, item.url, item.name, item.image);
        }
    }


    /**
     * The constructor takes name before url, the same order as enqueue's parameters. startDownload
     * reads the values back as id, url, name, image.
     */
    private class QueueItem {
        private long movieId;
        private String name;
        private String url;
        private String image;

        public QueueItem(long movieId, String name, String url, String image) {
            this.movieId = movieId;
            this.name = name;
            this.url = url;
            this.image = image;
        }
    }
}
