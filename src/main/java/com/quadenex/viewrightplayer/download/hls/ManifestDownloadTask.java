/*
 * Downloads an HLS master playlist to a local file and then parses that file. start runs a generic
 * download task for the URL, and when it succeeds loadManifest feeds the saved file's path to
 * ExoPlayer's ManifestFetcher, which calls back onSingleManifest or onSingleManifestError on this
 * object. Download progress, failures and cancellation pass straight through to the listener.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.quadenex.viewrightplayer.download.DownloadTask.DownloadRequest;
import com.quadenex.viewrightplayer.download.DownloadTask.TaskCallback;

import java.io.File;
import java.io.IOException;

/**
 * Async task that downloads HLS master playlist.
 * The playlist file is downloaded first and then parsed with ExoPlayer's
 * {@link ManifestFetcher}, which reads it through {@link UriDataSource}.
 */
class ManifestDownloadTask
        extends DownloadTask<HlsMasterPlaylist>
        implements ManifestFetcher.ManifestCallback {

    private UriDataSource dataSource;
    private String url;
    private File outputDir;
    private File outputFile;
    private AsyncTask<DownloadRequest, Integer, Boolean> task;
    private boolean cancelled;

    public ManifestDownloadTask(UriDataSource dataSource, String url, File outputDir,
                                DownloadTask.Listener<HlsMasterPlaylist> listener) {
        super(listener);

        this.url = url;
        this.outputDir = outputDir;
        this.dataSource = dataSource;
        this.task = null;
        this.cancelled = false;
    }

    private void loadManifest() {
        HlsPlaylistParser manifestParser = new HlsPlaylistParser();
        // The local file path is given to the fetcher as the manifest URL, so dataSource must be
        // able to open file paths.
        ManifestFetcher<HlsPlaylist> manifestFetcher =
                new ManifestFetcher<HlsPlaylist>(outputFile.getPath(), dataSource, manifestParser);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the fetcher delivers its callbacks on that looper.
        manifestFetcher.singleLoad(new Handler().getLooper(), this);
    }

    @Override
    public void start() {
        if (cancelled || task != null)
            return;

        Uri uri = Uri.parse(url);

        // The local file takes the URL's last path segment as its name: a URL ending in
        // /hls/master.m3u8 is saved as outputDir/master.m3u8.
        outputFile = new File(outputDir.getPath(), uri.getLastPathSegment());

        task = new com.quadenex.viewrightplayer.download.DownloadTask(new TaskCallback() {
            @Override
            public void onSuccess() {
                loadManifest();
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
        }).execute(new DownloadRequest(url, outputFile));
    }

    @Override
    public void onSingleManifest(Object manifest) {
        onPlaylistLoaded((HlsPlaylist) manifest);
    }

    public void onPlaylistLoaded(HlsPlaylist manifest) {
        // The result is cast to HlsMasterPlaylist, so the downloaded file must be a master
        // playlist rather than a media playlist.
        notifySuccess((HlsMasterPlaylist) manifest);
    }

    @Override
    public void onSingleManifestError(IOException e) {
        notifyError(e);
    }

    @Override
    public void cancel() {
        // Called before start, this makes start a no-op; called after start, it cancels the
        // running download with interruption, which is reported as completion.
        if (task != null)
            task.cancel(true);

        cancelled = true;
    }
}
