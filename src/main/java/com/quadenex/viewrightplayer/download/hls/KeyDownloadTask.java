/*
 * Stores every distinct HLS decryption key referenced by a media playlist for offline playback.
 * start collects the key URIs, waits for the key service to become ready if needed, then stores
 * the keys one by one on a background AsyncTask and reports percentage progress. The first key
 * that fails ends the run with an error, and a cancelled run reports completion instead of
 * success.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.os.AsyncTask;

import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.quadenex.viewrightplayer.exceptions.VmxException;
import com.quadenex.viewrightplayer.services.VmxService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Async task that stores HLS decrypt keys for offline use.
 * It's using the vmx method:
 * {@link VmxService#storeOfflineKey(String)}.
 */
class KeyDownloadTask extends DownloadTask<Void> {

    private HlsMediaPlaylist playlist;
    private VmxService keyStore;
    private AsyncTask<String, Integer, Boolean> storeTask;
    /**
     * Set by cancel and checked both in start and before the store task is created, so a cancel
     * that arrives while waiting for service init keeps the task from ever starting.
     */
    private boolean cancelled;

    public KeyDownloadTask(VmxService keyStore,
                           HlsMediaPlaylist playlist,
                           Listener<Void> listener) {
        super(listener);

        this.playlist = playlist;
        this.keyStore = keyStore;

        this.storeTask = null;
        this.cancelled = false;
    }

    private void queueKeyDownloads(List<String> uris) {
        String[] uriArray = new String[uris.size()];
        uris.toArray(uriArray);

        if (!cancelled) {
            storeTask = new StoreKeysTask()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uriArray);
        }
    }

    @Override
    public void start() {
        if (cancelled || storeTask != null)
            return;

        final List<String> keys = new ArrayList<String>();

        for (HlsMediaPlaylist.Segment segment : playlist.segments) {
            String keyUri = segment.encryptionKeyUri;
            if (keyUri == null)
                continue;

            // A URI shared by several segments is kept once, in playlist order, and segments
            // without a key URI are skipped. An empty list still runs the task, which then returns
            // true and reports success.
            if (!keys.contains(keyUri))
                keys.add(keyUri);
        }

        if (keyStore.isReady()) {
            queueKeyDownloads(keys);
        } else {
            // While the service is not ready, storing is deferred until init; an init failure
            // reaches the listener as an IOException wrapping the service error.
            keyStore.addListener(new VmxService.VmxListener() {
                @Override
                public void onInitFailed(VmxException e) {
                    notifyError(new IOException(
                            "Can't store decrypt key for offline (vmx error: " + e + ")", e));
                }

                @Override
                public void onInitReady() {
                    queueKeyDownloads(keys);
                }
            });
        }
    }

    @Override
    public void cancel() {
        if (storeTask != null)
            storeTask.cancel(true);

        cancelled = true;
    }

    private class StoreKeysTask extends AsyncTask<String, Integer, Boolean> {

        private IOException error;

        @Override
        protected Boolean doInBackground(String... uris) {
            int uriCount = uris.length;
            for (int i = 0; i < uriCount; i++) {
                try {
                    keyStore.storeOfflineKey(uris[i]);
                    // Progress is the share of keys stored so far: with 4 keys, after the second
                    // (i = 1) it is (2 / 4) * 100 = 50.
                    publishProgress((int) (((float) (i + 1) / uriCount) * 100f));
                } catch (VmxException e) {
                    error = new IOException(
                            "Can't store decrypt key for offline (vmx error: " + e + ")", e);
                    // Keys after the failing one are not attempted; the saved error is delivered
                    // from onPostExecute.
                    return false;
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                notifySuccess(null);
            } else {
                notifyError(error);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            notifyProgress(progress[0]);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled run ends
         * with onComplete and neither success nor error.
         */
        @Override
        protected void onCancelled(Boolean success) {
            notifyComplete();
        }
    }
}
