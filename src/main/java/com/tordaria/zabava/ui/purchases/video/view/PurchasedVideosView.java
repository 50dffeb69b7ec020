/*
 * Lists the screen calls PurchasedVideosPresenter can make on the purchased-videos fragment:
 * loading spinner, showing or refreshing videos, and switching between content and empty state.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import com.taltaria.quadenex.database.model.Movie2;
import com.tordaria.zabava.ui.purchases.video.download.DownloadState;

import java.util.List;

public interface PurchasedVideosView {
    void updateVideoItem(DownloadState state);
    void showVideos(List<Movie2> data);
    void applyTitleFromResource();
    void hideProgress();
    void refreshVideos();
    void showContent();
    void showEmptyState();
}
