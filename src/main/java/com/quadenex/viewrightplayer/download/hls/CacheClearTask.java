/*
 * Deletes the entries directly inside one directory on the AsyncTask thread pool and reports the
 * outcome through the DownloadTask listener. start launches at most one worker and does nothing
 * after cancel. A finished run calls notifySuccess(null); a cancelled run calls notifyComplete
 * instead.
 */
package com.quadenex.viewrightplayer.download.hls;

import android.os.AsyncTask;

import java.io.File;

/**
 * Task for deleting downloaded files from the destination directory
 */
class CacheClearTask extends DownloadTask<Void> {
    private AsyncTask<Void, Integer, Void> worker;
    private boolean cancelled;
    private File directory;

    /**
     * Construct to clear specified directory
     */
    public CacheClearTask(File directory, Listener<Void> listener) {
        super(listener);
        this.directory = directory;
        worker = null;
        cancelled = false;
    }

    @Override
    public void start() {
        // The worker check makes repeated start calls launch only one deletion.
        if (!cancelled && worker == null) {
            worker = new DeleteFilesTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void cancel() {
        if (worker != null) {
            worker.cancel(true);
        }
        // The flag is set even if no worker exists yet, so a later start does nothing.
        this.cancelled = true;
    }

    /**
     * Worker class to perform actual deletion
     */
    private class DeleteFilesTask extends AsyncTask<Void, Integer, Void> {
        protected Void doInBackground(Void... params) {
            if (directory.exists()) {
                String[] children = directory.list();
                for (int i = 0; i < children.length; i++) {
                    // Only direct children are deleted; File.delete fails on a non-empty
                    // subdirectory, and that result is not checked.
                    new File(directory, children[i]).delete();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // onPostExecute and onCancelled run on the main thread, so listeners are notified
            // there.
            notifySuccess(null);
        }

        protected void onCancelled(Void result) {
            notifyComplete();
        }
    }
}
