/*
 * Downloads a batch of URLs one after another on an AsyncTask worker thread, handing each transfer
 * to FileDownloader. Per-URL start, finish and error events go to the optional DownloadListener
 * from the worker thread. Progress, the final result and cancellation reach the optional
 * TaskCallback on the UI thread. The first IOException stops the batch and is stored so
 * onPostExecute can pass it to onFailure.
 */
package com.quadenex.viewrightplayer.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Represents the file downloading task
 */
public class DownloadTask extends AsyncTask<DownloadTask.DownloadRequest, Integer, Boolean> {

	private TaskCallback callback;
	private DownloadListener listener;
	private IOException error;

	public static class DownloadRequest {
		public String url;
		public File destination;
		public DownloadRequest(String url, File destination) {
			this.url = url; this.destination = destination;
		}
	}

	public interface DownloadListener {
		void onStart(String url);
		void onError(String url, IOException e);
		void onFinish(String url);
	}

	public interface TaskCallback {
		void onSuccess();
		void onProgress(int progress);
		void onFailure(IOException e);
		void onCancel();
	}

	public static class NoOpDownloadListener implements DownloadListener {
		@Override
		public void onStart(String url) {}
		@Override
		public void onError(String url, IOException e) {}
		@Override
		public void onFinish(String url) {}
	}

	public DownloadTask(TaskCallback callback) {
		this(callback, null);
	}

	public DownloadTask(TaskCallback callback, DownloadListener listener) {
		this.callback = callback; this.listener = listener;
	}

	private void onStart(String url) {
		if (listener != null) listener.onStart(url);
	}

	private void onError(String url, IOException e) {
		if (listener != null) listener.onError(url, e);
	}

	private void onFinish(String url) {
		if (listener != null) listener.onFinish(url);
	}

	@Override
	protected Boolean doInBackground(DownloadRequest... requests) {
		int count = requests.length;
		for (int i = 0; i < count; i++) {
			String url = requests[i].url;
			try {
				onStart(url);
				new FileDownloader(url, requests[i].destination).execute();
				onFinish(url);
			} catch (IOException e) {
				error = e;
				onError(url, e);
				return false;
			}
			// Reports the percent of requests finished. With three requests, after the second this
			// is 2/3*100 = 66.67, truncated to 66. An empty batch skips the loop and reports
			// success.
			publishProgress((int)((i + 1) / (float) count * 100));
			// Escape early if cancel() is called
			if (isCancelled()) break;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (callback == null) return;
		if (result) callback.onSuccess(); else callback.onFailure(error);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (callback != null) callback.onProgress(progress[0]);
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancel. The loop itself only checks
	 * isCancelled between files.
	 */
	@Override
	protected void onCancelled(Boolean exceptionFired) {
		if (callback != null) callback.onCancel();
	}
}
