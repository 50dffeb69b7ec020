/*
 * Downloads one variant's HLS media playlist into the cache directory and parses it. The
 * constructor fixes playlistUrl, which the parser uses as the base for URIs inside the playlist.
 * start downloads the file through a generic download task and, on success, parses it from disk
 * and hands the HlsMediaPlaylist to the listener.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.Variant;
import com.quadenex.viewrightplayer.download.DownloadTask.DownloadRequest;
import com.quadenex.viewrightplayer.download.DownloadTask.TaskCallback;
import com.quadenex.viewrightplayer.download.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Async task that downloads HLS media playlist and parses
 * the downloaded file.
 */
class PlaylistDownloadTask extends DownloadTask<HlsMediaPlaylist> {

    private String playlistUrl;
    private File playlistFile;
    private String baseUrl;
    private File cacheDir;
    private Variant variant;
    private AsyncTask<DownloadRequest, Integer, Boolean> task;
    /**
     * Guards start: once cancelled, or once task is set, start returns at once, so each instance
     * downloads at most once.
     */
    private boolean cancelled;

    public PlaylistDownloadTask(String baseUrl,
                                Variant variant,
                                File cacheDir,
                                Listener<HlsMediaPlaylist> listener) {
        super(listener);

        this.cacheDir = cacheDir;
        this.baseUrl = baseUrl;
        this.variant = variant;
        this.cancelled = false;
        this.task = null;

        String url = variant.url;
        // A variant URL without a host is relative, so playlistUrl is resolved against baseUrl. The
        // parser resolves URIs inside the playlist against playlistUrl. An absolute variant URL is
        // used as it is.
        if (Uri.parse(url).getHost() == null) {
            playlistUrl = UriUtils.resolveUrl(baseUrl, url);
        } else {
            playlistUrl = url;
        }
    }

    /**
     * Runs from the download's success callback. Only an IOException is passed to notifyError; the
     * stream is closed on every path, and an error while closing is dropped.
     */
    private void parsePlaylist() {
        InputStream input = null;

        try {
            HlsPlaylistParser jsonParser = new HlsPlaylistParser();

            input = new FileInputStream(playlistFile);
            // The parsed result is cast to HlsMediaPlaylist, so the variant must point at a media
            // playlist and not at another master playlist.
            notifySuccess((HlsMediaPlaylist) jsonParser.parse(playlistUrl, input));
        } catch (IOException ioException) {
            notifyError(ioException);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    @Override
    public void start() {
        if (cancelled || task != null)
            return;

        // The cache file comes from the variant URL as written in the master playlist, not from
        // the resolved URL used for the download.
        playlistFile = UriUtils.toCacheFile(cacheDir.getPath(), variant.url);

        String url = UriUtils.resolveUrl(baseUrl, variant.url);

        task = new com.quadenex.viewrightplayer.download.DownloadTask(new TaskCallback() {
            @Override
            public void onSuccess() {
                parsePlaylist();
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
        }).execute(new DownloadRequest(url, playlistFile));

    }

    @Override
    public void cancel() {
        // A running download is cancelled with interruption and ends in onComplete through
        // onCancel, not in success.
        if (task != null)
            task.cancel(true);

        cancelled = true;
    }
}
