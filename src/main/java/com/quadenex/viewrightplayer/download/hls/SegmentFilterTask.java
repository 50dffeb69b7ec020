/*
 * Works out which segments of a playlist still need downloading. Each segment URL is resolved
 * against the playlist base and checked with a StatusFileWriter for the cache directory. The check
 * runs once on the AsyncTask thread pool and keeps the remaining segments in playlist order. The
 * result goes to notifySuccess, while a cancelled run calls notifyComplete instead.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.os.AsyncTask;

import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.quadenex.viewrightplayer.download.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter source segments and leave only not cached in the results list.
 */
class SegmentFilterTask extends DownloadTask<List<HlsMediaPlaylist.Segment>> {
    private String baseUrl;
    private File cacheDir;
    private boolean cancelled;
    private AsyncTask<HlsMediaPlaylist.Segment, Void, List<HlsMediaPlaylist.Segment>> worker;
    private List<HlsMediaPlaylist.Segment> segments;

    /**
     * Construct to filter uncached segments in playlist with given base url
     *
     * @param baseUrl Parent playlist's url, for constructing absolute segments'
     * urls
     * @param cacheDir Local folder with downloaded segments
     * @param listener Common interface for callbacks
     */
    public SegmentFilterTask(String baseUrl, List<HlsMediaPlaylist.Segment> segments,
                             File cacheDir,
                             DownloadTask.Listener<List<HlsMediaPlaylist.Segment>> listener) {
        super(listener);
        this.baseUrl = baseUrl;
        this.segments = segments;
        this.cacheDir = cacheDir;
        cancelled = false;
    }

    @Override
    public void start() {
        // Only the first start before any cancel launches a worker; later calls do nothing.
        if (!cancelled && worker == null) {
            HlsMediaPlaylist.Segment[] array = new HlsMediaPlaylist.Segment[segments.size()];
            // The worker gets an array copy of the list's elements, so changes to the list after
            // start do not change which segments are checked.
            segments.toArray(array);
            worker = new FilterSegmentsTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, array);

        }
    }

    /**
     * Cancel all pending operations.
     */
    @Override
    public void cancel() {
        // Setting the flag before cancelling the worker also blocks a later start.
        this.cancelled = true;
        if (worker != null) {
            worker.cancel(true);
        }
        ;
        this.cancelled = true;
    }

    private class FilterSegmentsTask extends AsyncTask<HlsMediaPlaylist.Segment, Void, List<HlsMediaPlaylist.Segment>> {

        @Override
        protected List<HlsMediaPlaylist.Segment> doInBackground(HlsMediaPlaylist.Segment... params) {
            // This runs on a pool thread, so it touches no UI state.
            return filterUncached(params);
        }

        protected List<HlsMediaPlaylist.Segment> filterUncached(HlsMediaPlaylist.Segment... params) {
            // keep uncached only
            List<HlsMediaPlaylist.Segment> result = new ArrayList<HlsMediaPlaylist.Segment>();
            StatusFileWriter fw = new StatusFileWriter(cacheDir);
            for (HlsMediaPlaylist.Segment segment : params) {
                // A URL that has no host is resolved against baseUrl; an absolute URL is kept as
                // it is. The same URL is the key for the finished check.
                String segmentUrl = UriUtils.resolveUrl(baseUrl, segment.url);

                // Segments that StatusFileWriter reports as finished are left out; every other
                // segment is kept.
                if (!fw.isFinished(segmentUrl)) {
                    result.add(segment);
                }
            }
            // If every segment is cached, an empty list is still reported as a success.
            return result;
        }

        @Override
        protected void onPostExecute(List<HlsMediaPlaylist.Segment> result) {
            // onPostExecute runs on the main thread, so the listener receives the list there.
            onFiltered(result);
        }

        protected void onFiltered(List<HlsMediaPlaylist.Segment> result) {
            notifySuccess(result);
        }

        @Override
        protected void onCancelled(List<HlsMediaPlaylist.Segment> result) {
            onFilterCancelled(result);
        }

        protected void onFilterCancelled(List<HlsMediaPlaylist.Segment> result) {
            // A cancelled filter reports completion without a list, so no partial result reaches
            // the listener.
            notifyComplete();
        }
    }
}
