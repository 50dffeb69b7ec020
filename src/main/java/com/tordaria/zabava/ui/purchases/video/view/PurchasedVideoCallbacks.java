/*
 * Defines what the purchased-video list asks its host for: download state and progress for each
 * movie, and a way to cancel a download.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import com.taltaria.quadenex.database.model.Movie2;

public interface PurchasedVideoCallbacks {
    boolean isDownloaded(String mediaUrl);
    boolean isDownloadInProgress(Movie2 movie);
    int getDownloadProgress(Movie2 movie);
    void onCancelDownload();
}
