/*
 * Extends ExoPlayer's HlsChunkSource, reaching its private fields, methods and nested chunk
 * classes by reflection, to support local offline playback, live playlist auto-update and
 * decryption of TS segments through an ApiService. getChunkOperation is the main path: it may
 * schedule a playlist reload, delegates to the superclass, consumes encryption-key chunks by
 * setting encryption data directly, and rebuilds TS chunks so they read through the decrypting
 * source. onChunkLoadCompleted rewrites loaded media playlists, holding back the newest segment
 * while a live list is still growing and swapping URLs for file names offline, then notifies
 * listeners. Reflection failures are logged and stored as the superclass's fatalError.
 */
package com.quadenex.viewrightplayer;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer.chunk.Chunk;
import com.google.android.exoplayer.chunk.ChunkOperationHolder;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsTrackSelector;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.hls.TsChunk;
import com.google.android.exoplayer.hls.Variant;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.FileDataSource;
import com.google.android.exoplayer.util.UriUtil;
import com.google.android.exoplayer.util.Util;
import com.quadenex.viewrightplayer.download.UriUtils;
import com.quadenex.viewrightplayer.logging.VmxLog;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineHlsChunkSource extends HlsChunkSource {

    /**
     * Maps a media playlist URI, already resolved against the base URI, to the URI that is
     * actually loaded; when set, createPlaylistChunk builds the playlist chunk itself.
     */
    public interface UriResolver {
        Uri resolve(Uri uri);
    }

    /**
     * Receives the playlist after this class has rewritten it, from inside onChunkLoadCompleted.
     */
    public interface PlaylistListener {
        void onPlaylistLoaded(HlsMediaPlaylist playlist);
    }

    private final ApiService decryptingSource;
    private final boolean offline;
    private final boolean autoUpdate;
    /**
     * Last chunk whose load failed, other than playlist chunks whose variant was blacklisted.
     */
    private Chunk failedChunk;
    /**
     * Consecutive media playlist loads whose segment count did not change; reset to 0 whenever it
     * changes.
     */
    private int stalePlaylistCount = 0;
    /**
     * Copy-on-write, so listeners added while onChunkLoadCompleted is iterating do not break that
     * loop.
     */
    private CopyOnWriteArrayList<PlaylistListener> listeners;
    private UriResolver uriResolver;

    public Chunk getFailedChunk() {
        return failedChunk;
    }

    public OfflineHlsChunkSource(boolean adaptive, ApiService decryptingSource, DataSource dataSource,
                                 HlsPlaylist masterPlaylist, HlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
                                 PtsTimestampAdjusterProvider timestampAdjusterProvider, boolean offline, boolean autoUpdate, UriResolver uriResolver) {
        // Uses the superclass's default buffer thresholds for switching variants up and down.
        this(adaptive, decryptingSource, dataSource, masterPlaylist, trackSelector, bandwidthMeter, timestampAdjusterProvider,
                DEFAULT_MIN_BUFFER_TO_SWITCH_UP_MS, DEFAULT_MAX_BUFFER_TO_SWITCH_DOWN_MS, offline, autoUpdate, uriResolver);
    }

    public OfflineHlsChunkSource(boolean adaptive, ApiService decryptingSource, DataSource dataSource,
                                 HlsPlaylist masterPlaylist, HlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
                                 PtsTimestampAdjusterProvider timestampAdjusterProvider, long minBufferToSwitchUpMs,
                                 long maxBufferToSwitchDownMs, boolean offline, boolean autoUpdate, UriResolver uriResolver) {
        super(adaptive, dataSource, masterPlaylist, trackSelector, bandwidthMeter, timestampAdjusterProvider, minBufferToSwitchUpMs, maxBufferToSwitchDownMs);
        this.decryptingSource = decryptingSource;
        this.offline = offline;
        this.autoUpdate = autoUpdate;
        listeners = new CopyOnWriteArrayList<>();
        this.uriResolver = uriResolver;
    }

    @Override
    public void selectTrack(int index) {
        super.selectTrack(index);
        // Runs after the superclass has picked the track, so the variants it holds are replaced
        // with file-name URLs before any playlist chunk is built from them.
        if (offline) {
            try {
                correctVariantsForOffline();
            } catch (Exception e) {
                logError(e, "Cannot correct variants for offline");
            }
        }
    }

    /**
     * Overwrites the private result field of the superclass's nested MediaPlaylistChunk, so
     * super.onChunkLoadCompleted processes the rewritten playlist instead of the parsed one.
     */
    private void setPlaylistResult(Chunk chunk, HlsMediaPlaylist masterPlaylist) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field resultField = getMediaPlaylistChunkClass().getDeclaredField("result");
        resultField.setAccessible(true);
        resultField.set(chunk, masterPlaylist);
    }

    /**
     * Besides logging, wraps e in an IOException and stores it in the superclass's fatalError
     * field; if that reflective write fails too, the second failure is only logged.
     */
    private void logError(Exception e, String message) {
        VmxLog.error(getClass().getName(), message + ": " + e);
        try {
            setFatalError(new IOException(e));
        } catch (Exception e1) {
            VmxLog.error(getClass().getName(), "Cannot set 'fatalException' field: " + e1);
        }
    }

    /**
     * Compared by class name because the nested chunk class is private; a null chunk gives false.
     */
    public static boolean isEncryptionKeyChunk(Chunk chunk) {
        return chunk != null && (chunk.getClass().getName().equals(getEncryptionKeyChunkClassName()));
    }

    /**
     * Segment count seen on the previous media playlist load; the first load of a non-empty list
     * always counts as a change.
     */
    private int lastSegmentCount = 0;

    /**
     * Only the count is compared, so a list that drops one segment and adds one, staying at 10,
     * counts as unchanged.
     */
    private boolean hasSegmentCountChanged(HlsMediaPlaylist playlist) {
        return playlist.segments.size() != lastSegmentCount;
    }

    private void updateSegmentCount(HlsMediaPlaylist playlist) {
        lastSegmentCount = playlist.segments.size();
    }

    public static boolean isMediaPlaylistChunk(Chunk chunk) {
        return chunk != null && (chunk.getClass().getName().equals(getMediaPlaylistChunkClassName()));
    }

    /**
     * Copies every segment field unchanged except the URL, which becomes its file name
     * (UriUtils.getFileName), the name the downloader stored it under.
     */
    private List<HlsMediaPlaylist.Segment> decryptSegmentUrls(HlsMediaPlaylist playlist) {
        List<HlsMediaPlaylist.Segment> list = new ArrayList<>();
        for (HlsMediaPlaylist.Segment segment : playlist.segments) {
            String decryptedUrl = UriUtils.getFileName(segment.url);
            list.add(new HlsMediaPlaylist.Segment(
                    decryptedUrl,
                    segment.durationSecs,
                    segment.discontinuitySequenceNumber,
                    segment.startTimeUs,
                    segment.isEncrypted,
                    segment.encryptionKeyUri,
                    segment.encryptionIV,
                    segment.byterangeOffset,
                    segment.byterangeLength
            ));
        }
        return list;
    }

    public static boolean isTsChunk(Chunk chunk) {
        return chunk instanceof TsChunk;
    }

    /**
     * Reads the public iv field of the nested key chunk, which holds the IV as a string rather
     * than bytes.
     */
    private String readEncryptionIv(Chunk chunk) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = getEncryptionKeyChunkClass().getField("iv");
        return (String) field.get(chunk);
    }

    private Uri getChunkUri(Chunk chunk) {
        return chunk.dataSpec.uri;
    }

    private HlsMediaPlaylist getLoadedPlaylist(Chunk chunk) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Object o = getMediaPlaylistChunkClass().getMethod("getResult").invoke(chunk);
        return (HlsMediaPlaylist) o;
    }

    /**
     * Index into the variants array of the variant whose playlist this chunk loads.
     */
    private int getVariantIndex(Chunk chunk) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field variantIndexField = getMediaPlaylistChunkClass().getField("variantIndex");
        return (Integer) variantIndexField.get(chunk);
    }

    /**
     * Stale after 4 unchanged loads in a row: a first load of 10 segments sets the count to 0, and
     * four more loads of 10 give 1, 2, 3, 4, the last of which is stale.
     */
    private boolean isPlaylistStale() {
        return stalePlaylistCount >= 4;
    }

    /**
     * Each variant keeps its format and gets only the file name of its URL; the new array replaces
     * the superclass's variants field.
     */
    private void correctVariantsForOffline() throws NoSuchFieldException, IllegalAccessException {
        Variant[] variants = getVariants();
        List<Variant> offlineVariants = new ArrayList<>();
        for (Variant variant : variants) {
            String decryptedVariantUrl = UriUtils.getFileName(variant.url);
            Variant offlineVariant = new Variant(decryptedVariantUrl, variant.format);
            offlineVariants.add(offlineVariant);
        }
        Variant[] offlineVariantsArr = new Variant[offlineVariants.size()];
        offlineVariants.toArray(offlineVariantsArr);
        setVariants(offlineVariantsArr);
    }

    private Class<? extends Chunk> getMediaPlaylistChunkClass() throws ClassNotFoundException {
        //noinspection unchecked
        return (Class<? extends Chunk>) Class.forName(getMediaPlaylistChunkClassName());
    }

    private Class<? extends Chunk> getEncryptionKeyChunkClass() throws ClassNotFoundException {
        //noinspection unchecked
        return (Class<? extends Chunk>) Class.forName(getEncryptionKeyChunkClassName());
    }

    private static String getEncryptionKeyChunkClassName() {
        return "com.google.android.exoplayer.hls.HlsChunkSource$EncryptionKeyChunk";
    }

    private static String getMediaPlaylistChunkClassName() {
        return "com.google.android.exoplayer.hls.HlsChunkSource$MediaPlaylistChunk";
    }

    /**
     * With a resolver, the chunk is built directly through the nested class's constructor with an
     * unbounded DataSpec from position 0 on the resolved URI, reusing the superclass's data
     * source, scratch buffer and parser. Without one, the superclass's private
     * newMediaPlaylistChunk is called.
     */
    protected Chunk createPlaylistChunk(int variantIndex) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, ClassNotFoundException, InstantiationException {
        if (uriResolver != null) {
            Variant variant = getVariants()[variantIndex];
            Uri mediaPlaylistUri = UriUtil.resolveToUri(getBaseUri(), variant.url);
            Uri localSource = uriResolver.resolve(mediaPlaylistUri);
            DataSpec dataSpec = new DataSpec(localSource, 0, -1, null, DataSpec.FLAG_ALLOW_GZIP);
            Constructor<? extends Chunk> constructor = getMediaPlaylistChunkClass().getConstructor(
                    DataSource.class, DataSpec.class, byte[].class, HlsPlaylistParser.class, int.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(getDataSource(), dataSpec, getScratchSpace(),
                    getPlaylistParser(), variantIndex, localSource.toString());

        } else {
            Method method = HlsChunkSource.class.getDeclaredMethod("newMediaPlaylistChunk", int.class);
            method.setAccessible(true);
            return (Chunk) method.invoke(this, variantIndex);
        }
    }

    /**
     * Same data spec, timing, indices and extractor as the given chunk, but reads through
     * decryptingSource and carries the given key and IV.
     */
    protected TsChunk withEncryptionKeys(TsChunk chunk, byte[] encryptionKey, byte[] encryptionIv) {
        return new TsChunk(decryptingSource, chunk.dataSpec, chunk.trigger, chunk.format, chunk.startTimeUs,
                chunk.endTimeUs, chunk.chunkIndex, chunk.discontinuitySequenceNumber, chunk.extractorWrapper,
                encryptionKey, encryptionIv);
    }

    /**
     * Writes the time into the superclass's per-variant long array, so the variant is treated as
     * blacklisted from that moment.
     */
    protected void blacklistVariant(int variantIndex, long time) throws NoSuchFieldException, IllegalAccessException {
        Field blackListTimesField = HlsChunkSource.class.getDeclaredField("variantBlacklistTimes");
        blackListTimesField.setAccessible(true);
        Object blacklistTimes = blackListTimesField.get(this);
        Array.setLong(blacklistTimes, variantIndex, time);
    }

    /**
     * Passes null as the key bytes, so only the key URI and IV taken from the key chunk reach the
     * superclass.
     */
    protected void invokeSetEncryptionData(Uri encryptionKeyUri, String iv) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method setEncryptionDataMethod = HlsChunkSource.class.getDeclaredMethod("setEncryptionData", Uri.class, String.class, byte[].class);
        setEncryptionDataMethod.setAccessible(true);
        setEncryptionDataMethod.invoke(this, encryptionKeyUri, iv, null);
    }

    public void addListener(PlaylistListener listener) {
        listeners.add(listener);
    }

    /**
     * Stores value in the superclass's private fatalError field.
     */
    protected void setFatalError(IOException value) throws NoSuchFieldException, IllegalAccessException {
        Field field = HlsChunkSource.class.getDeclaredField("fatalError");
        field.setAccessible(true);
        field.set(this, value);
    }

    /**
     * Replaces the superclass's private variants array.
     */
    protected void setVariants(Variant[] offlineVariantsArr) throws NoSuchFieldException, IllegalAccessException {
        Field variantsField = HlsChunkSource.class.getDeclaredField("variants");
        variantsField.setAccessible(true);
        variantsField.set(this, offlineVariantsArr);
    }

    /**
     * Asks the superclass's private logic whether the live media playlist at this index is due for
     * a reload.
     */
    protected boolean shouldRerequestPlaylist(int playlistIndex) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException {
        Method method = HlsChunkSource.class.getDeclaredMethod("shouldRerequestLiveMediaPlaylist", int.class);
        method.setAccessible(true);
        return (boolean) method.invoke(this, playlistIndex);
    }

    /**
     * Superclass's loaded media playlists, indexed like the variants; an entry is null until its
     * playlist has loaded.
     */
    protected HlsMediaPlaylist[] getVariantPlaylists() throws NoSuchFieldException, IllegalAccessException {
        Field field = HlsChunkSource.class.getDeclaredField("variantPlaylists");
        field.setAccessible(true);
        return (HlsMediaPlaylist[]) field.get(this);
    }

    protected int getSelectedVariantIndex() throws NoSuchFieldException, IllegalAccessException {
        Field selectedVariantIndexField = HlsChunkSource.class.getDeclaredField("selectedVariantIndex");
        selectedVariantIndexField.setAccessible(true);
        return (Integer) selectedVariantIndexField.get(this);
    }

    /**
     * Returns the superclass's own array, not a copy.
     */
    protected Variant[] getVariants() throws NoSuchFieldException, IllegalAccessException {
        Field variantsField = HlsChunkSource.class.getDeclaredField("variants");
        variantsField.setAccessible(true);
        return (Variant[]) variantsField.get(this);
    }

    /**
     * The remaining getters below read the superclass's current encryption state as set by
     * setEncryptionData.
     */
    protected Uri getEncryptionKeyUri() throws NoSuchFieldException, IllegalAccessException {
        Field encryptionKeyUriField = HlsChunkSource.class.getDeclaredField("encryptionKeyUri");
        encryptionKeyUriField.setAccessible(true);
        return (Uri) encryptionKeyUriField.get(this);
    }

    protected byte[] getEncryptionKey() throws NoSuchFieldException, IllegalAccessException {
        Field field = HlsChunkSource.class.getDeclaredField("encryptionKey");
        field.setAccessible(true);
        return (byte[]) field.get(this);
    }

    protected byte[] getEncryptionIv() throws NoSuchFieldException, IllegalAccessException {
        Field encryptionIvField = HlsChunkSource.class.getDeclaredField("encryptionIv");
        encryptionIvField.setAccessible(true);
        return (byte[]) encryptionIvField.get(this);
    }

    @Override
    public void getChunkOperation(TsChunk previous, long playbackPositionUs, ChunkOperationHolder out) {
        // If the selected variant's playlist is already loaded and due for a reload, a playlist
        // chunk is returned before any media chunk is considered.
        if (autoUpdate) {
            try {
                int selectedVariantIndex = getSelectedVariantIndex();
                HlsMediaPlaylist mediaPlaylist = getVariantPlaylists()[selectedVariantIndex];
                if (mediaPlaylist != null && shouldRerequestPlaylist(selectedVariantIndex)) {
                    out.chunk = createPlaylistChunk(selectedVariantIndex);
                    return;
                }
            } catch (Exception e) {
                // A reflection failure here only logs it and falls through to the normal chunk
                // selection.
                logError(e, "Cannot autoupdate playlist");
            }
        }

        try {
            super.getChunkOperation(previous, playbackPositionUs, out);
        } catch (Exception e) {
            // Any failure in the superclass ends the stream for this call.
            logError(e, "Cannot get chunk operation");
            out.endOfStream = true;
            return;
        }

        Chunk nextChunk = out.chunk;
        // While the live playlist is still growing, end of stream is suppressed so playback waits
        // for new segments instead of finishing.
        if (autoUpdate && !isPlaylistStale()) {
            out.endOfStream = false;
        }

        // The key chunk is never loaded: its URI and IV are applied directly, the output is
        // cleared and the next chunk is requested again with the same arguments.
        if (isEncryptionKeyChunk(nextChunk)) {
            try {
                invokeSetEncryptionData(getChunkUri(out.chunk), readEncryptionIv(out.chunk));
                out.clear();
                getChunkOperation(previous, playbackPositionUs, out);
                return;
            } catch (Exception e) {
                logError(e, "Cannot set encryption data");
            }
        }

        // The key URI and IV are pushed into decryptingSource for every TS chunk, even null ones,
        // so a chunk without encryption reads from upstream there.
        if (isTsChunk(nextChunk)) {
            try {
                Uri encryptionKeyUri = getEncryptionKeyUri();
                byte[] encryptionIv = getEncryptionIv();
                decryptingSource.setUri(encryptionKeyUri);
                decryptingSource.setKey(encryptionIv);
                // Only when both are present is the chunk rebuilt to read through decryptingSource
                // with the superclass's key bytes.
                if (encryptionIv != null && encryptionKeyUri != null) {
                    out.chunk = withEncryptionKeys((TsChunk) nextChunk, getEncryptionKey(), encryptionIv);
                }
            } catch (Exception e) {
                logError(e,"Cannot get encryption keys");
            }
        }
    }

    protected String getBaseUri() throws NoSuchFieldException, IllegalAccessException {
        Field baseUri = HlsChunkSource.class.getDeclaredField("baseUri");
        baseUri.setAccessible(true);
        return (String) baseUri.get(this);
    }

    protected byte[] getScratchSpace() throws NoSuchFieldException, IllegalAccessException {
        Field scratchSpaceField = HlsChunkSource.class.getDeclaredField("scratchSpace");
        scratchSpaceField.setAccessible(true);
        return (byte[]) scratchSpaceField.get(this);
    }

    protected HlsPlaylistParser getPlaylistParser() throws NoSuchFieldException, IllegalAccessException {
        Field playlistParserField = HlsChunkSource.class.getDeclaredField("playlistParser");
        playlistParserField.setAccessible(true);
        return (HlsPlaylistParser) playlistParserField.get(this);
    }

    protected DataSource getDataSource() throws NoSuchFieldException, IllegalAccessException {
        Field dataSource = HlsChunkSource.class.getDeclaredField("dataSource");
        dataSource.setAccessible(true);
        return (DataSource) dataSource.get(this);
    }

    @Override
    public void onChunkLoadCompleted(Chunk chunk) {
        // Compares Uri values, so any chunk with an equal Uri clears the failed chunk.
        if (failedChunk != null && Util.areEqual(chunk.dataSpec.uri, failedChunk.dataSpec.uri)) {
            failedChunk = null;
        }

        HlsMediaPlaylist playlist = null;
        if (isMediaPlaylistChunk(chunk)) {
            try {
                playlist = getLoadedPlaylist(chunk);
            } catch (Exception e) {
                logError(e, "Cannot get loaded playlist");
            }

            // A reflection failure or a chunk with no result ends here, and
            // super.onChunkLoadCompleted is not called for it.
            if (playlist == null) {
                return;
            }

            HlsMediaPlaylist resultPlaylist = playlist;
            if (autoUpdate) {
                // Keeps stalePlaylistCount in step with getChunkOperation's end-of-stream
                // handling.
                if (hasSegmentCountChanged(playlist)) {
                    stalePlaylistCount = 0;
                } else {
                    stalePlaylistCount++;
                }

                updateSegmentCount(playlist);

                // While the live playlist keeps changing, hold back its last segment
                if (!isPlaylistStale()) {
                    // Drops the newest segment, e.g. 10 segments become 9; an empty list stays
                    // empty because the end index is clamped to 0.
                    List<HlsMediaPlaylist.Segment> segments = playlist.segments.subList(0, Math.max(0, playlist.segments.size() - 1));
                    // Header fields are copied unchanged; only the segment list differs.
                    resultPlaylist = new HlsMediaPlaylist(playlist.baseUri, playlist.mediaSequence,
                            playlist.targetDurationSecs, playlist.version, playlist.live, segments);

                    try {
                        setPlaylistResult(chunk, resultPlaylist);
                    } catch (Exception e) {
                        logError(e, "Cannot update loaded playlist");
                    }

                }
            }

            // Offline, the rewritten playlist uses file-name URLs for segments, matching the
            // file-name variants set in selectTrack.
            if (offline) {
                try {
                    List<HlsMediaPlaylist.Segment> offlineSegments = decryptSegmentUrls(playlist);
                    resultPlaylist = new HlsMediaPlaylist(playlist.baseUri, playlist.mediaSequence,
                            playlist.targetDurationSecs, playlist.version, playlist.live, offlineSegments);
                    setPlaylistResult(chunk, resultPlaylist);
                } catch (Exception e) {
                    logError(e, "Cannot correct media playlist for offline");
                }
            }
            // Listeners get the same playlist that was written back into the chunk, when that
            // write succeeded.
            if (!listeners.isEmpty()) {
                for (PlaylistListener listener : listeners) {
                    listener.onPlaylistLoaded(resultPlaylist);
                }
            }
        }
        // Runs for every chunk type, so the superclass also records the rewritten playlist.
        super.onChunkLoadCompleted(chunk);
    }

    @Override
    public boolean onChunkLoadError(Chunk chunk, IOException e) {
        // A file-read error on a playlist chunk blacklists that variant from now and reports the
        // error as handled, so failedChunk and the superclass's handling are skipped.
        if (isMediaPlaylistChunk(chunk) && e instanceof FileDataSource.FileDataSourceException) {
            try {
                blacklistVariant(getVariantIndex(chunk), SystemClock.elapsedRealtime());
                return true;
            } catch (Exception ex) {
                logError(e, "Cannot blacklist variant");
            }
        }
        // Kept so callers can see the failed chunk through getFailedChunk. It is cleared when a
        // chunk with an equal Uri later completes.
        failedChunk = chunk;
        // Any other failure, or a blacklisting that could not be done, goes to the superclass's
        // error handling.
        return super.onChunkLoadError(chunk, e);
    }
}
