/*
 * Snapshot of one download read from a broadcast Bundle: server id, state code, progress and queue
 * ids, all fixed at construction.
 */
package com.tordaria.zabava.ui.purchases.video.download;

import android.os.Bundle;

public class DownloadState {
    private long serverId;
    private int state;
    private int loadingProgress;
    private long[] queueIds;

    public DownloadState(Bundle bundle) {
        // Missing keys read as 0 for the numbers and null for QUEUE_IDS, following Bundle's
        // defaults.
        this.serverId = bundle.getLong("MOVIE_SERVER_ID");
        this.state = bundle.getInt("CURRENT_STATE");
        this.loadingProgress = bundle.getInt("LOADING_PROGRESS");
        this.queueIds = bundle.getLongArray("QUEUE_IDS");
    }

    public long getServerId() {
        return this.serverId;
    }

    public int getState() {
        return this.state;
    }

    public int getLoadingProgress() {
        return this.loadingProgress;
    }
}
