/*
 * Downloads a list of HLS media segments into one directory as a single background batch. start
 * turns each segment into a request that pairs its URL, resolved against baseUrl, with a cache
 * file under outputDir. It then runs all requests in one download task that also carries a
 * StatusFileWriter for the same directory, so status files sit beside the segments. The listener
 * receives progress, success with no value, an error, or completion on cancel.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.os.AsyncTask;

import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.quadenex.viewrightplayer.download.DownloadTask.DownloadRequest;
import com.quadenex.viewrightplayer.download.DownloadTask.TaskCallback;
import com.quadenex.viewrightplayer.download.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Async task that downloads HLS segments.
 * It uses {@link com.quadenex.viewrightplayer.download.DownloadTask},
 * with single custom request listener: {@link StatusFileWriter}
 */
class SegmentDownloadTask extends DownloadTask<Void> {

    private String baseUrl;
    private List<HlsMediaPlaylist.Segment> segments;
    private File outputDir;
    private AsyncTask<DownloadRequest, Integer, Boolean> task;
    private boolean cancelled;

    public SegmentDownloadTask(String baseUrl,
                               List<HlsMediaPlaylist.Segment> segments,
                               File outputDir,
                               DownloadTask.Listener<Void> listener) {
        super(listener);

        this.baseUrl = baseUrl;
        this.segments = segments;
        this.outputDir = outputDir;
        this.task = null;
        this.cancelled = false;
    }

    @Override
    public void start() {
        if (cancelled || task != null)
            return;

        List<DownloadRequest> requests = new ArrayList<DownloadRequest>();

        // Requests keep the segments' playlist order.
        for (HlsMediaPlaylist.Segment segment : segments) {
            File outputFile = UriUtils.toCacheFile(outputDir.toString(), segment.url);
            String url = UriUtils.resolveUrl(baseUrl, segment.url);
            requests.add(new DownloadRequest(url, outputFile));
        }

        DownloadRequest[] requestArray = new DownloadRequest[requests.size()];
        requests.toArray(requestArray);

        // Runs on THREAD_POOL_EXECUTOR rather than through execute(), so this batch does not queue
        // behind other AsyncTasks on the default serial executor.
        task = new com.quadenex.viewrightplayer.download.DownloadTask(new TaskCallback() {
            @Override
            public void onSuccess() {
                notifySuccess(null);
            }

            @Override
            public void onProgress(int progress) {
                notifyProgress(progress);
            }

            @Override
            public void onFailure(IOException error) {
                notifyError(error);
            }

            @Override
            public void onCancel() {
                notifyComplete();
            }
        }, new StatusFileWriter(outputDir)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestArray);
    }

    @Override
    public void cancel() {
        // After this, start does nothing. A batch already running is cancelled with interruption
        // and reported through onCancel as completion, not success.
        cancelled = true;

        if (task != null)
            task.cancel(true);

        cancelled = true;
    }


}
