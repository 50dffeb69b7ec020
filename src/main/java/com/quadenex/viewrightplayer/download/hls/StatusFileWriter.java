/*
 * Records for each download URL whether it finished or failed, as a small JSON status file in a
 * fixed directory, and later answers whether a URL is marked finished. The overridden listener
 * callbacks onFinish and onError each overwrite that URL's status file, and isFinished reads it
 * back.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.net.Uri;

import com.quadenex.viewrightplayer.download.DownloadTask.NoOpDownloadListener;
import com.quadenex.viewrightplayer.download.UriUtils;
import com.quadenex.viewrightplayer.download.json.JsonPayload;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Download listener that records the outcome of each request
 * in a status file inside the given directory.
 */
class StatusFileWriter extends NoOpDownloadListener {

    private final String statusSuffix = "_status.json";
    private File directory;

    public StatusFileWriter(File directory) {
        this.directory = directory;
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;

        try {
            closeable.close();
        } catch (IOException io) {
        }
    }

    /**
     * FileWriter replaces any earlier content; a write error is ignored, so the status file may be
     * missing or incomplete afterwards.
     */
    private void writeStatus(String url, String status) {
        File file = this.statusFile(url);
        FileWriter writer = null;

        try {
            writer = new FileWriter(file);

            JsonPayload payload = new JsonPayload(status);
            payload.toJson(writer);

            writer.flush();
        } catch (IOException io) {

        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Only the URL's last path segment plus the suffix is used: .../seg12.ts becomes
     * seg12.ts_status.json, so URLs with the same final segment share one status file.
     */
    private File statusFile(String url) {
        Uri uri = Uri.parse(url);
        File file = UriUtils.toCacheFile(directory.toString(), uri.getLastPathSegment() + statusSuffix);

        return file;
    }

    @Override
    public void onError(String url, IOException e) {
        writeStatus(url, "failed");
    }

    @Override
    public void onFinish(String url) {
        writeStatus(url, "finished");
    }

    /**
     * True only when the file exists and parses to a payload whose status is "finished"; a
     * missing, unreadable or malformed file, or a "failed" status, gives false.
     */
    public boolean isFinished(String url) {
        boolean finished = false;
        File file = this.statusFile(url);

        if (!file.exists())
            return false;


        FileReader reader = null;

        try {
            reader = new FileReader(file);
            JsonPayload payload = JsonPayload.fromJson(reader);

            finished = payload != null && "finished".equals(payload.status);
        } catch (IOException io) {
            finished = false;
        } catch (RuntimeException re) {
            finished = false;
        } finally {
            closeQuietly(reader);
        }

        return finished;
    }
}
