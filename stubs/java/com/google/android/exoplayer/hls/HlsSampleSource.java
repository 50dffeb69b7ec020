/*
 * Stand-in for ExoPlayer v1's hls.HlsSampleSource: loads the chunks an HlsChunkSource names, one
 * at a time on a loader thread, up to 30 s ahead of the playback position, and tells the chunk
 * source of each result. It is prepared once the selected variant's media playlist is loaded;
 * its tracks (video, audio as the variant's CODECS name them) take their format from the
 * variants: a video track for each track of the chunk source, and enabling one of them selects
 * that chunk source track and loads again from the position. It is ready while the segment at
 * the playback position is loaded. There is no demuxer: segments are read through the data
 * sources (and decrypted) but not parsed.
 */
package com.google.android.exoplayer.hls;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.C;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.BaseChunkSampleSourceEventListener;
import com.google.android.exoplayer.chunk.Chunk;
import com.google.android.exoplayer.chunk.ChunkOperationHolder;
import com.google.android.exoplayer.chunk.Format;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HlsSampleSource implements SampleSource, SampleSource.SampleSourceReader {

    /** Told of the source's loads. */
    public interface EventListener extends BaseChunkSampleSourceEventListener {
    }

    /**
     * Loading pauses once more than 30 s past the playback position is loaded; the library's class
     * takes a LoadControl and buffer size in its constructor and lets that decide when to load,
     * which this stub does not.
     */
    private static final long LOOKAHEAD_US = 30 * C.MICROS_PER_SECOND;
    private static final long NO_RESET_PENDING = Long.MIN_VALUE;

    private final HlsChunkSource chunkSource;
    private final Handler handler;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int eventSourceId;
    private final ChunkOperationHolder chunkOperationHolder = new ChunkOperationHolder();
    private final ExecutorService loader;

    private int remainingReleaseCount;
    private boolean released;
    private boolean prepared;
    private MediaFormat[] trackFormats;
    private int videoTrackCount;
    private int enabledTrackCount;

    private long downstreamPositionUs;
    private long pendingResetPositionUs = NO_RESET_PENDING;
    private Chunk currentLoadable;
    private int loadGeneration;
    private TsChunk previousTsLoadable;
    private long loadedStartUs;
    private long bufferedPositionUs;
    private boolean loadingFinished;
    private IOException fatalError;
    private Format downstreamFormat;

    public HlsSampleSource(HlsChunkSource chunkSource, Handler eventHandler, EventListener eventListener,
                           int eventSourceId) {
        this.chunkSource = chunkSource;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventSourceId = eventSourceId;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.loader = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "HlsSampleSource:Loader");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public SampleSourceReader register() {
        remainingReleaseCount++;
        return this;
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (fatalError != null) {
            throw fatalError;
        }
        chunkSource.maybeThrowError();
    }

    @Override
    public boolean prepare(long positionUs) {
        if (prepared) {
            return true;
        }
        if (!chunkSource.prepare()) {
            return false;
        }
        if (chunkSource.hasSelectedMediaPlaylist()) {
            // The track formats come from the variant's CODECS string, with fixed mime types, as
            // soon as a media playlist is selected; the library's class takes them from the
            // demuxed segment data instead.
            trackFormats = buildTrackFormats(chunkSource.getSelectedFormat(), chunkSource.getDurationUs());
            prepared = true;
            return true;
        }
        downstreamPositionUs = positionUs;
        maybeStartLoading();
        return false;
    }

    @Override
    public int getTrackCount() {
        return trackFormats.length;
    }

    @Override
    public MediaFormat getFormat(int track) {
        return trackFormats[track];
    }

    @Override
    public void enable(int track, long positionUs) {
        enabledTrackCount++;
        if (track < videoTrackCount && track != chunkSource.getSelectedTrackIndex()) {
            chunkSource.selectTrack(track);
            downstreamPositionUs = positionUs;
            restartFrom(positionUs);
        } else if (enabledTrackCount == 1) {
            seekToUs(positionUs);
        }
    }

    @Override
    public void disable(int track) {
        enabledTrackCount--;
        if (enabledTrackCount == 0 && currentLoadable != null) {
            // Nothing is played, so the load in progress is dropped; enable() starts again.
            currentLoadable.cancelLoad();
            loadGeneration++;
            previousTsLoadable = null;
            loadingFinished = false;
        }
    }

    @Override
    public boolean continueBuffering(int track, long positionUs) {
        downstreamPositionUs = positionUs;
        maybeStartLoading();
        if (pendingResetPositionUs != NO_RESET_PENDING) {
            return false;
        }
        return loadingFinished || (previousTsLoadable != null && bufferedPositionUs > positionUs);
    }

    @Override
    public void seekToUs(long positionUs) {
        downstreamPositionUs = positionUs;
        if (pendingResetPositionUs == NO_RESET_PENDING && previousTsLoadable != null
                && positionUs >= loadedStartUs && positionUs < bufferedPositionUs) {
            // Already loaded: loading goes on from where it is.
            return;
        }
        if (pendingResetPositionUs == NO_RESET_PENDING && previousTsLoadable == null
                && currentLoadable instanceof TsChunk && ((TsChunk) currentLoadable).startTimeUs <= positionUs
                && positionUs < ((TsChunk) currentLoadable).endTimeUs) {
            // The first segment in loading holds the position.
            return;
        }
        restartFrom(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        if (loadingFinished) {
            return TrackRenderer.END_OF_TRACK_US;
        }
        if (pendingResetPositionUs != NO_RESET_PENDING || previousTsLoadable == null) {
            return downstreamPositionUs;
        }
        return bufferedPositionUs;
    }

    @Override
    public void release() {
        if (--remainingReleaseCount > 0) {
            return;
        }
        released = true;
        if (currentLoadable != null) {
            currentLoadable.cancelLoad();
        }
        handler.removeCallbacksAndMessages(null);
        loader.shutdown();
    }

    private void restartFrom(long positionUs) {
        pendingResetPositionUs = positionUs;
        loadingFinished = false;
        previousTsLoadable = null;
        bufferedPositionUs = positionUs;
        if (currentLoadable != null) {
            currentLoadable.cancelLoad();
            loadGeneration++;
        } else {
            maybeStartLoading();
        }
    }

    private void maybeStartLoading() {
        if (released || currentLoadable != null || loadingFinished || fatalError != null) {
            return;
        }
        if (prepared && enabledTrackCount == 0) {
            return;
        }
        if (previousTsLoadable != null && bufferedPositionUs - downstreamPositionUs > LOOKAHEAD_US) {
            return;
        }
        long positionUs = pendingResetPositionUs != NO_RESET_PENDING ? pendingResetPositionUs : downstreamPositionUs;
        chunkOperationHolder.clear();
        chunkSource.getChunkOperation(previousTsLoadable, positionUs, chunkOperationHolder);
        boolean endOfStream = chunkOperationHolder.endOfStream;
        Chunk chunk = chunkOperationHolder.chunk;
        chunkOperationHolder.clear();
        if (endOfStream) {
            loadingFinished = true;
            pendingResetPositionUs = NO_RESET_PENDING;
            return;
        }
        if (chunk == null) {
            return;
        }
        if (chunk instanceof TsChunk) {
            pendingResetPositionUs = NO_RESET_PENDING;
            if (previousTsLoadable == null) {
                loadedStartUs = ((TsChunk) chunk).startTimeUs;
            }
        }
        startLoading(chunk);
    }

    private void startLoading(final Chunk chunk) {
        currentLoadable = chunk;
        final int generation = loadGeneration;
        final long startElapsedMs = SystemClock.elapsedRealtime();
        notifyLoadStarted(chunk);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    chunk.load();
                } catch (IOException e) {
                    error = e;
                } catch (InterruptedException e) {
                    chunk.cancelLoad();
                } catch (RuntimeException e) {
                    error = new IOException("Unexpected " + e, e);
                }
                final IOException loadError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFinished(chunk, generation, loadError, startElapsedMs);
                    }
                });
            }
        });
    }

    private void onLoadFinished(Chunk chunk, int generation, IOException error, long startElapsedMs) {
        currentLoadable = null;
        if (released) {
            return;
        }
        if (generation != loadGeneration || chunk.isLoadCanceled()) {
            notifyLoadCanceled(chunk.bytesLoaded());
            maybeStartLoading();
            return;
        }
        if (error == null) {
            chunkSource.onChunkLoadCompleted(chunk);
            notifyLoadCompleted(chunk, startElapsedMs);
            if (chunk instanceof TsChunk) {
                TsChunk tsChunk = (TsChunk) chunk;
                if (downstreamFormat != tsChunk.format) {
                    downstreamFormat = tsChunk.format;
                    notifyDownstreamFormatChanged(tsChunk.format, tsChunk.trigger, tsChunk.startTimeUs);
                }
                previousTsLoadable = tsChunk;
                bufferedPositionUs = tsChunk.endTimeUs;
            }
        } else {
            notifyLoadError(error);
            if (!chunkSource.onChunkLoadError(chunk, error)) {
                // A failure the chunk source does not absorb is fatal at once and stops all
                // loading; the library's class retries the same load a few times and only then has
                // maybeThrowError throw.
                fatalError = error;
                return;
            }
        }
        maybeStartLoading();
    }

    /**
     * A video track for each chunk source track and an audio track, unless the variant's CODECS
     * name only one kind.
     */
    private MediaFormat[] buildTrackFormats(Format format, long durationUs) {
        String codecs = format.codecs;
        boolean video = codecs == null || codecs.contains("avc") || codecs.contains("hvc")
                || codecs.contains("hev") || codecs.contains("mp4v");
        boolean audio = codecs == null || codecs.contains("mp4a") || codecs.contains("ac-3")
                || codecs.contains("ec-3") || codecs.contains("mp3");
        if (!video && !audio) {
            video = true;
            audio = true;
        }
        List<MediaFormat> formats = new ArrayList<>();
        videoTrackCount = video ? chunkSource.getTrackCount() : 0;
        for (int i = 0; i < videoTrackCount; i++) {
            Variant fixed = chunkSource.getFixedTrackVariant(i);
            formats.add(fixed == null
                    ? new MediaFormat("adaptive/video", "video/avc", MediaFormat.NO_VALUE, durationUs,
                    MediaFormat.NO_VALUE, MediaFormat.NO_VALUE, true)
                    : new MediaFormat(fixed.format.id + "/video", "video/avc", fixed.format.bitrate, durationUs,
                    fixed.format.width, fixed.format.height, false));
        }
        if (audio) {
            formats.add(new MediaFormat(format.id + "/audio", "audio/mp4a-latm", MediaFormat.NO_VALUE,
                    durationUs, MediaFormat.NO_VALUE, MediaFormat.NO_VALUE, false));
        }
        return formats.toArray(new MediaFormat[0]);
    }

    private void notifyLoadStarted(final Chunk chunk) {
        if (eventHandler != null && eventListener != null) {
            final long startMs = chunk instanceof TsChunk ? ((TsChunk) chunk).startTimeUs / 1000 : -1;
            final long endMs = chunk instanceof TsChunk ? ((TsChunk) chunk).endTimeUs / 1000 : -1;
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadStarted(eventSourceId, chunk.dataSpec.length, chunk.type, chunk.trigger,
                            chunk.format, startMs, endMs);
                }
            });
        }
    }

    private void notifyLoadCompleted(final Chunk chunk, long startElapsedMs) {
        if (eventHandler != null && eventListener != null) {
            final long startMs = chunk instanceof TsChunk ? ((TsChunk) chunk).startTimeUs / 1000 : -1;
            final long endMs = chunk instanceof TsChunk ? ((TsChunk) chunk).endTimeUs / 1000 : -1;
            final long nowMs = SystemClock.elapsedRealtime();
            final long durationMs = nowMs - startElapsedMs;
            final long bytesLoaded = chunk.bytesLoaded();
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCompleted(eventSourceId, bytesLoaded, chunk.type, chunk.trigger,
                            chunk.format, startMs, endMs, nowMs, durationMs);
                }
            });
        }
    }

    private void notifyLoadCanceled(final long bytesLoaded) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadCanceled(eventSourceId, bytesLoaded);
                }
            });
        }
    }

    private void notifyLoadError(final IOException e) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(eventSourceId, e);
                }
            });
        }
    }

    private void notifyDownstreamFormatChanged(final Format format, final int trigger, final long positionUs) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onDownstreamFormatChanged(eventSourceId, format, trigger, positionUs / 1000);
                }
            });
        }
    }
}
