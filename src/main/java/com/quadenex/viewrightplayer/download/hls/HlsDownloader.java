package com.quadenex.viewrightplayer.download.hls;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.google.android.exoplayer.hls.Variant;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.Util;
import com.quadenex.viewrightplayer.download.WeightedAverage;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.exceptions.NotEnoughSpaceException;
import com.quadenex.viewrightplayer.interfaces.PlayerEventListener;
import com.quadenex.viewrightplayer.services.VmxService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class implementing downloading of all neccessary HLS assets: manifests,
 * playlists, keys and segments. The variant with the highest bitrate is
 * selected.
 */
public class HlsDownloader {

    public static String TAG = "HlsLoader";

    private final PlayerEventListener listener;
    private final File cacheDir;
    private final String playlistUrl;
    private final String userAgentName = "quadenex/viewrightplayer";
    private boolean skipSpaceCheck;
    private boolean ignoreErrors;
    private List<DownloadTask> tasks;
    private VmxService downloadService;
    private DefaultUriDataSource dataSource;
    private WeightedAverage<Class<? extends DownloadTask>> progressWeights;
    private boolean finished;
    private boolean inProgress;
    private static Map<Class<? extends DownloadTask>, Integer> defaultWeights;
    private Exception lastError;
    private boolean cancelled;
    private boolean keepPartial;

    static {
        defaultWeights = new HashMap<Class<? extends DownloadTask>, Integer>();
        defaultWeights.put(ManifestDownloadTask.class, 1);
        defaultWeights.put(PlaylistDownloadTask.class, 1);
        defaultWeights.put(SegmentDownloadTask.class, 90);
        defaultWeights.put(KeyDownloadTask.class, 8);
    }

    /**
     * The flow is manifest, then variant playlist, then key and filter tasks, then one segment
     * task. A listener of null is replaced by one that only logs.
     */
    public HlsDownloader(Context context, String playlist, File cacheDir, VmxService downloadService, PlayerEventListener listener) {
        this.playlistUrl = playlist;
        this.cacheDir = cacheDir;
        this.downloadService = downloadService;
        this.downloadService.setOfflineMode(false);

        tasks = new ArrayList<DownloadTask>();
        progressWeights = new WeightedAverage<Class<? extends DownloadTask>>(defaultWeights);

        this.listener = listener == null ? new ProgressLogger(HlsDownloader.TAG) : listener;

        String userAgent = Util.getUserAgent(context, userAgentName);
        this.dataSource = new DefaultUriDataSource(context, userAgent);

        inProgress = false;
        finished = false;
    }

    /**
     * Schedule variant playlist loading
     */
    private void loadVariant(HlsMasterPlaylist manifest) {
        final Variant variant = selectVariant(manifest);
        DownloadTask<HlsMediaPlaylist> task = new PlaylistDownloadTask(
                playlistUrl, variant, cacheDir, new VariantCallback<HlsMediaPlaylist>() {
            @Override
            public void onSuccess(HlsMediaPlaylist result) {
                // The segment tasks are added before super.onSuccess removes this task. Otherwise
                // the task list would be empty for a moment, and checkCompletion would end the
                // session early.
                downloadSegments(variant, result);
                super.onSuccess(result);
            }
        });
        tasks.add(task);
        task.start();

    }

    /**
     * Schedule loading of all segments from playlist
     *
     * @param playlist HLS variant playlist
     * @param segments Set of segments to download
     */
    private void loadSegments(final HlsMediaPlaylist playlist, List<HlsMediaPlaylist.Segment> segments) {
        // Share of segments already cached. With 100 segments and 30 uncached this is 70. An empty
        // playlist gives 0/0 = NaN, which casts to 0.
        final int percent = (int) ((float) (playlist.segments.size() - segments.size()) / playlist.segments.size() * 100.f);
        DownloadTask<Void> task = new SegmentDownloadTask(
                playlist.baseUri,
                segments,
                cacheDir,
                new SegmentDownloadCallback<Void>() {
                    @Override
                    public void onProgress(int percentage) {
                        // Task progress fills only the uncached share. With 70 cached and the task
                        // at 50, the result is 70 + 15 = 85.
                        int cachedWeight = (int) (percentage / 100.f * (100 - percent));
                        super.onProgress(percent + cachedWeight);
                    }
                }
        );
        tasks.add(task);
        task.start();
    }

    /**
     * Start segments download after variant playlist was loaded. Available
     * disk space is checked, then the key download task and the filter of
     * uncached segments are started
     */
    private void downloadSegments(final Variant variant, final HlsMediaPlaylist playlist) {
        // If space runs short, no new tasks are added. Once the playlist task is removed,
        // checkCompletion sees an empty list with lastError set.
        if (!skipSpaceCheck && estimateSize(variant, playlist) > availableBytes()) {
            handleError(new NotEnoughSpaceException());
        } else {
            DownloadTask<List<HlsMediaPlaylist.Segment>> filter = new SegmentFilterTask(
                    playlist.baseUri,
                    playlist.segments,
                    cacheDir,
                    new SegmentListCallback<List<HlsMediaPlaylist.Segment>>() {

                        @Override
                        public void onSuccess(List<HlsMediaPlaylist.Segment> result) {
                            // The segment task is queued before the filter task is removed, for
                            // the same reason as in loadVariant.
                            loadSegments(playlist, result);
                            super.onSuccess(result);
                        }

                    }

            );

            // With ignoreErrors set, a key failure counts as success and the segment download goes
            // on.
            DownloadTask<Void> keys = new KeyDownloadTask(downloadService, playlist, new SpaceCheckCallback<Void>() {
                @Override
                public void onError(IOException e) {
                    if (!ignoreErrors) {
                        super.onError(e);
                    } else {
                        super.onSuccess(null);
                    }
                }
            });

            // Both tasks are added before either starts, so the first one to finish cannot empty
            // the list.
            tasks.add(keys);
            tasks.add(filter);

            keys.start();
            filter.start();

        }
    }

    private void handleError(IOException e) {
        String errorText;
        // Only the first error reaches the listener; later ones are only logged. Every error
        // cancels all running tasks.
        if (lastError == null) {
            lastError = e;
            listener.onError(e);
        }

        cancelTasks();
        errorText = e.getCause() != null ? e.toString() + ": " + e.getCause() : e.toString();

        VmxLog.debug(HlsDownloader.TAG, "Error: " + errorText);

        // Failures while logging are swallowed, so handleError itself never throws.
        try { // catching any logging errors
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            String s = writer.toString();
            VmxLog.debug(HlsDownloader.TAG, "Stack trace: " + s);
        } catch (Exception stE) {
        }
    }

    /**
     * Called when a task has finished, successfully or with an error
     */
    private <T> void onTaskFinished(Class<? extends DownloadTask> taskClass) {
        removeTask(taskClass);
        checkCompletion();
    }

    /**
     * Estimate total size of media from the variant's bitrate and the playlist
     * duration
     */
    private long estimateSize(Variant variant, HlsMediaPlaylist playlist) {
        // Duration is truncated to whole seconds. Bitrate is in bits per second, so 2,000,000 bps
        // for 600 s gives 150,000,000 bytes.
        long duration = playlist.durationUs / 1000000L;
        return (long) (variant.format.bitrate / 8.f * duration);
    }

    /**
     * Choose a variant playlist with the best bitrate
     */
    private Variant selectVariant(HlsMasterPlaylist master) {
        Variant result = null;
        // Starting at 0 skips variants whose bitrate is 0 or negative. If none is positive, the
        // first variant is used, and an empty list throws.
        int max = 0;
        for (Variant variant : master.variants) {
            int bitrate = variant.getFormat().bitrate;
            if (bitrate > max) {
                max = bitrate;
                result = variant;
            }
        }

        return result == null ? master.variants.get(0) : result;
    }

    /**
     * Call back handler to be called after cancelling task
     */
    private <T> void onTaskCancelled(Class<? extends DownloadTask> taskClass) {
        removeTask(taskClass);
        checkCompletion();
    }

    /**
     * Update overall percent. Computed as weighted sum of all progress
     * percents of all tasks
     */
    private void updateProgress() {
        listener.onPercentChanged(progressWeights.computeTotal());
    }

    /**
     * Remove completed or cancelled task
     */
    private <T> void removeTask(Class<? extends DownloadTask> taskClass) {
        // Removes only the first task whose runtime class equals taskClass exactly.
        for (Iterator<DownloadTask> i = tasks.iterator(); i.hasNext(); ) {
            T task = (T) i.next();
            if (task.getClass() == taskClass) {
                i.remove();
                break;
            }
        }
    }

    /**
     * Check if all tasks were complete
     */
    private void checkCompletion() {
        if (tasks.size() == 0) {
            // Read as cancelled || (lastError != null && !keepPartial). Cancellation, or an error
            // without keepPartial, deletes the files. Success writes the marker. An error with
            // keepPartial set keeps the files and just finishes.
            if (cancelled || lastError != null && !keepPartial) {
                clearCache();
            } else if (!cancelled && lastError == null) {
                writeValidMarker();
            } else {
                finished = true;
                inProgress = false;
            }
        }
    }

    /**
     * Write marker file to indicate valid download. Called after completing all
     * tasks
     */
    private void writeValidMarker() {
        // 100 is reported before the marker is written. A write failure goes to onError, but
        // onCompletion is still called.
        listener.onPercentChanged(100);
        File flag = new File(cacheDir, "valid");
        OutputStream fos = null;
        try {
            flag.createNewFile();
            fos = new FileOutputStream(flag);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            writer.write("valid");
            writer.flush();
        } catch (IOException e) {
            listener.onError(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }

        listener.onCompletion();
        finished = true;
        inProgress = false;
    }

    /**
     * Delete all downloaded files
     */
    private void clearCache() {
        // finished and inProgress change when deletion succeeds, fails or is cancelled.
        new CacheClearTask(cacheDir, new DownloadTask.Listener<Void>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onError(IOException e) {
                finished = true;
                inProgress = false;
            }

            @Override
            public void onSuccess(Void result) {
                finished = true;
                inProgress = false;
            }

            @Override
            public void onComplete() {
                finished = true;
                inProgress = false;
            }
        }).start();
    }

    /**
     * Cancel all currently running tasks
     */
    private void cancelTasks() {
        // Cancelled tasks are not removed here; they remove themselves through their callbacks.
        for (DownloadTask task : tasks) {
            task.cancel();
        }
    }

    /**
     * Calculate size of free space available for downloads
     */
    private long availableBytes() {
        StatFs path = new StatFs(cacheDir.getPath());
        // getAvailableBytes needs API 18. The older path multiplies in long: 4096 bytes ×
        // 1,000,000 blocks is 4,096,000,000, beyond int range.
        if (Build.VERSION.SDK_INT >= 18) {
            return path.getAvailableBytes();
        } else {
            long blockSize = path.getBlockSize();
            long availableBlocks = path.getAvailableBlocks();
            return blockSize * availableBlocks;
        }
    }

    /**
     * Start downloading assets and return itself.
     *
     * @throws RuntimeException is thrown when already in progress
     * @return self
     */
    public HlsDownloader start() throws RuntimeException {
        return startWithOptions(false, false, false);
    }

    /**
     * Start downloading assets and return itself.
     *
     * @throws RuntimeException is thrown when already in progress
     * @return self
     */
    public HlsDownloader startWithOptions(boolean keepPartial, boolean ignoreErrors, boolean skipSpaceCheck) throws RuntimeException {
        // inProgress is cleared only on the finishing paths, so a second start before then throws.
        if (inProgress) {
            throw new RuntimeException("Task already in progress");
        }

        // The options are stored after the in-progress check, so a rejected call leaves them.
        this.keepPartial = keepPartial;
        this.ignoreErrors = ignoreErrors;
        this.skipSpaceCheck = skipSpaceCheck;

        inProgress = true;
        finished = false;
        cancelled = false;
        lastError = null;


        DownloadTask<HlsMasterPlaylist> task = new ManifestDownloadTask(dataSource, playlistUrl, cacheDir, new MasterPlaylistCallback<HlsMasterPlaylist>() {
            @Override
            public void onSuccess(HlsMasterPlaylist result) {
                // Loads the variant before super.onSuccess, so the list never empties between
                // steps.
                loadVariant(result);
                super.onSuccess(result);
            }
        });
        tasks.add(task);
        task.start();
        return this;
    }

    /**
     * Cancel all running tasks
     */
    public void cancel() {
        // Repeated calls do nothing. Tasks report back through onComplete, which removes them.
        if (!cancelled) {
            cancelled = true;
            cancelTasks();
        }
    }

    /**
     * Listener for events related to the whole download session
     */
    private class ProgressLogger implements PlayerEventListener {
        private String tag;

        public ProgressLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void onPercentChanged(int percent) {
            VmxLog.debug(tag, "progress: " + percent);
        }

        @Override
        public void onError(IOException e) {
            VmxLog.debug(tag, "error: " + e);
        }

        @Override
        public void onCompletion() {
            VmxLog.debug(tag, "finished");
        }
    }

    /**
     * General purpose task listener that updates weighted progress and tracks
     * task completion
     *
     * @param <T> Type of returned value. Ignored
     * @param <S> Task class
     */
    private class TaskCallback<S extends DownloadTask, T> implements DownloadTask.Listener<T> {
        private Class<S> taskClass;

        public TaskCallback(Class<S> taskClass) {
            this.taskClass = taskClass;
        }

        @Override
        public void onComplete() {
            // onComplete is treated as cancellation; it removes the task and checks for
            // completion.
            onTaskCancelled(taskClass);
        }

        @Override
        public void onProgress(int percent) {
            progressWeights.setScore(percent, taskClass);
            updateProgress();
        }

        @Override
        public void onError(IOException e) {
            // The error is recorded before the task is removed, so checkCompletion already sees
            // lastError.
            handleError(e);
            onTaskFinished(taskClass);
        }

        @Override
        public void onSuccess(T result) {
            onTaskFinished(taskClass);
        }

    }

    /**
     * Helper class to calculate total progress for variant playlist download
     */
    class VariantCallback<T> extends TaskCallback<PlaylistDownloadTask, T> {
        public VariantCallback() {
            super(PlaylistDownloadTask.class);
        }
    }

    /**
     * Helper class to calculate total progress for master manifest download
     */
    class MasterPlaylistCallback<T> extends TaskCallback<ManifestDownloadTask, T> {
        public MasterPlaylistCallback() {
            super(ManifestDownloadTask.class);
        }
    }

    /**
     * Helper class to calculate total progress for segments download
     */
    class SegmentDownloadCallback<T> extends TaskCallback<SegmentDownloadTask, T> {
        public SegmentDownloadCallback() {
            super(SegmentDownloadTask.class);
        }
    }

    /**
     * Helper class to track total progress for uncached segments filter
     */
    class SegmentListCallback<T> extends TaskCallback<SegmentFilterTask, T> {
        public SegmentListCallback() {
            super(SegmentFilterTask.class);
        }
    }

    class SpaceCheckCallback<T> extends TaskCallback<KeyDownloadTask, T> {
        public SpaceCheckCallback() {
            super(KeyDownloadTask.class);
        }

    }
}
