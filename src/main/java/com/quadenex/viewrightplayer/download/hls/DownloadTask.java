package com.quadenex.viewrightplayer.download.hls;

import java.io.IOException;

/**
 * Base class for hls cached content downloading.
 * This class consume algorithm of download task and its life-cycle.
 * It's also define life-cycle listener.
 */
abstract class DownloadTask<Result> {

    /**
     * The listener may be null, and then every notify call does nothing.
     */
    private Listener<Result> listener;

    public DownloadTask(Listener<Result> listener) {
        this.listener = listener;
    }

    abstract void start();

    abstract void cancel();

    protected void notifyProgress(int progress) {
        if (listener != null)
            listener.onProgress(progress);
    }

    protected void notifySuccess(Result result) {
        if (listener != null)
            listener.onSuccess(result);
    }

    protected void notifyError(IOException error) {
        if (listener != null)
            listener.onError(error);
    }

    /**
     * The subclasses here use this for cancellation. A cancelled task reports onComplete instead
     * of onSuccess or onError.
     */
    protected void notifyComplete() {
        if (listener != null)
            listener.onComplete();
    }

    public interface Listener<T> {

        public void onProgress(int progress);

        public void onSuccess(T result);

        public void onError(IOException exception);

        public void onComplete();
    }
}
