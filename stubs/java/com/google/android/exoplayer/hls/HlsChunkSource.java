/*
 * Stand-in for ExoPlayer v1's hls.HlsChunkSource: decides which chunk to load next for an HLS
 * stream. It loads the media playlist of the selected variant, then its segments in order
 * (from the segment at the playback position, or near the live edge for a live playlist), a key
 * before the first segment of each new AES-128 key, and live playlists again when they run out.
 * Variants whose playlist or segments answer 404/410 are blacklisted for a minute, and the choice
 * of variant follows the bandwidth estimate when the source is adaptive.
 *
 * The player library's OfflineHlsChunkSource reaches into this class by reflection, so the
 * private members it names keep those names: variants, variantPlaylists, variantBlacklistTimes,
 * selectedVariantIndex, fatalError, encryptionKeyUri, encryptionKey, encryptionIv, baseUri,
 * scratchSpace, playlistParser, dataSource, setEncryptionData(Uri, String, byte[]),
 * shouldRerequestLiveMediaPlaylist(int), newMediaPlaylistChunk(int), and the nested
 * MediaPlaylistChunk (public constructor, "result", getResult(), variantIndex) and
 * EncryptionKeyChunk ("iv").
 */
package com.google.android.exoplayer.hls;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.C;
import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.chunk.Chunk;
import com.google.android.exoplayer.chunk.ChunkOperationHolder;
import com.google.android.exoplayer.chunk.DataChunk;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.HttpDataSource.InvalidResponseCodeException;
import com.google.android.exoplayer.util.UriUtil;
import com.google.android.exoplayer.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HlsChunkSource implements HlsTrackSelector.Output {

    public static final long DEFAULT_MIN_BUFFER_TO_SWITCH_UP_MS = 5000;
    public static final long DEFAULT_MAX_BUFFER_TO_SWITCH_DOWN_MS = 20000;
    /** How long a variant stays blacklisted after a 404/410. */
    public static final long DEFAULT_PLAYLIST_BLACKLIST_MS = 60000;

    /** Live playback starts this many segments before the end of the playlist. */
    private static final int LIVE_START_SEGMENTS = 3;

    private final boolean adaptive;
    private final DataSource dataSource;
    private final HlsPlaylistParser playlistParser;
    private final HlsMasterPlaylist masterPlaylist;
    private final HlsMediaPlaylist initialMediaPlaylist;
    private final HlsTrackSelector trackSelector;
    private final BandwidthMeter bandwidthMeter;
    private final String baseUri;
    private final long minBufferDurationToSwitchUpUs;
    private final long maxBufferDurationToSwitchDownUs;
    private final List<Variant[]> tracks = new ArrayList<>();

    private byte[] scratchSpace;
    private boolean prepareCalled;
    private Variant[] variants;
    private HlsMediaPlaylist[] variantPlaylists;
    private long[] variantLastPlaylistLoadTimesMs;
    private long[] variantBlacklistTimes;
    private int selectedVariantIndex;
    private int selectedTrackIndex;
    private boolean live;
    private long durationUs = C.UNKNOWN_TIME_US;
    private IOException fatalError;

    private Uri encryptionKeyUri;
    private byte[] encryptionKey;
    private String encryptionIvString;
    private byte[] encryptionIv;

    public HlsChunkSource(boolean adaptive, DataSource dataSource, HlsPlaylist playlist,
                          HlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
                          PtsTimestampAdjusterProvider timestampAdjusterProvider,
                          long minBufferDurationToSwitchUpMs, long maxBufferDurationToSwitchDownMs) {
        this.adaptive = adaptive;
        this.dataSource = dataSource;
        this.trackSelector = trackSelector;
        this.bandwidthMeter = bandwidthMeter;
        this.minBufferDurationToSwitchUpUs = minBufferDurationToSwitchUpMs * 1000;
        this.maxBufferDurationToSwitchDownUs = maxBufferDurationToSwitchDownMs * 1000;
        this.baseUri = playlist.baseUri;
        this.playlistParser = new HlsPlaylistParser();
        if (playlist.type == HlsPlaylist.TYPE_MASTER) {
            masterPlaylist = (HlsMasterPlaylist) playlist;
            initialMediaPlaylist = null;
        } else {
            // A media playlist stands for a master playlist with that one variant.
            Format format = new Format("0", HlsPlaylistParser.MIME_TYPE_M3U8, -1, -1, -1, -1, -1, -1, null, null);
            masterPlaylist = new HlsMasterPlaylist(baseUri,
                    Collections.singletonList(new Variant(baseUri, format)));
            initialMediaPlaylist = (HlsMediaPlaylist) playlist;
        }
    }

    /** Throws the error that stops the source, if there is one. */
    public void maybeThrowError() throws IOException {
        if (fatalError != null) {
            throw fatalError;
        }
    }

    /** Asks the track selector for the tracks and selects the first one. */
    public boolean prepare() {
        if (!prepareCalled) {
            prepareCalled = true;
            try {
                trackSelector.selectTracks(masterPlaylist, this);
                if (tracks.isEmpty()) {
                    throw new ParserException("The master playlist has no variants");
                }
                selectTrack(0);
            } catch (IOException e) {
                fatalError = e;
            }
        }
        return fatalError == null;
    }

    /** The duration of the loaded playlist, or C.UNKNOWN_TIME_US for a live one. */
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public void adaptiveTrack(HlsMasterPlaylist playlist, Variant[] variants) {
        tracks.add(variants);
    }

    @Override
    public void fixedTrack(HlsMasterPlaylist playlist, Variant variant) {
        tracks.add(new Variant[] {variant});
    }

    public int getTrackCount() {
        return tracks.size();
    }

    /** The variant of a fixed track (a track of one variant), or null for an adaptive one. */
    public Variant getFixedTrackVariant(int index) {
        return tracks.get(index).length == 1 ? tracks.get(index)[0] : null;
    }

    public int getSelectedTrackIndex() {
        return selectedTrackIndex;
    }

    /** Plays the track from now on; its media playlists are loaded again. */
    public void selectTrack(int index) {
        selectedTrackIndex = index;
        variants = tracks.get(index);
        selectedVariantIndex = 0;
        variantPlaylists = new HlsMediaPlaylist[variants.length];
        variantLastPlaylistLoadTimesMs = new long[variants.length];
        variantBlacklistTimes = new long[variants.length];
        if (initialMediaPlaylist != null) {
            setMediaPlaylist(0, initialMediaPlaylist);
        }
    }

    // Used by HlsSampleSource.

    boolean hasSelectedMediaPlaylist() {
        return variantPlaylists != null && variantPlaylists[selectedVariantIndex] != null;
    }

    Format getSelectedFormat() {
        return variants[selectedVariantIndex].format;
    }

    /**
     * Fills out with the next chunk to load: the playlist, key or segment that comes after
     * previous (the last segment loaded, or null to start at playbackPositionUs). Leaves out empty
     * when a live playlist has run out and is not due for reloading yet, and sets endOfStream at
     * the end of a finished playlist.
     */
    public void getChunkOperation(TsChunk previous, long playbackPositionUs, ChunkOperationHolder out) {
        int variantIndex = getNextVariantIndex(previous, playbackPositionUs);
        boolean switchingVariant = previous != null && previous.format != variants[variantIndex].format;

        HlsMediaPlaylist mediaPlaylist = variantPlaylists[variantIndex];
        if (mediaPlaylist == null) {
            out.chunk = newMediaPlaylistChunk(variantIndex);
            return;
        }
        selectedVariantIndex = variantIndex;

        int chunkMediaSequence;
        if (live) {
            if (previous == null) {
                chunkMediaSequence = mediaPlaylist.mediaSequence
                        + Math.max(0, mediaPlaylist.segments.size() - LIVE_START_SEGMENTS);
            } else {
                chunkMediaSequence = switchingVariant
                        ? segmentIndexAt(mediaPlaylist, previous.startTimeUs) + mediaPlaylist.mediaSequence
                        : previous.chunkIndex + 1;
                if (chunkMediaSequence < mediaPlaylist.mediaSequence) {
                    fatalError = new BehindLiveWindowException();
                    return;
                }
            }
        } else if (previous == null) {
            chunkMediaSequence = segmentIndexAt(mediaPlaylist, playbackPositionUs) + mediaPlaylist.mediaSequence;
        } else if (switchingVariant) {
            chunkMediaSequence = segmentIndexAt(mediaPlaylist, previous.endTimeUs) + mediaPlaylist.mediaSequence;
        } else {
            chunkMediaSequence = previous.chunkIndex + 1;
        }

        int chunkIndex = chunkMediaSequence - mediaPlaylist.mediaSequence;
        if (chunkIndex >= mediaPlaylist.segments.size()) {
            if (!mediaPlaylist.live) {
                out.endOfStream = true;
            } else if (shouldRerequestLiveMediaPlaylist(variantIndex)) {
                out.chunk = newMediaPlaylistChunk(variantIndex);
            }
            return;
        }

        HlsMediaPlaylist.Segment segment = mediaPlaylist.segments.get(chunkIndex);
        Uri chunkUri = UriUtil.resolveToUri(mediaPlaylist.baseUri, segment.url);

        if (segment.isEncrypted) {
            Uri keyUri = UriUtil.resolveToUri(mediaPlaylist.baseUri, segment.encryptionKeyUri);
            if (!keyUri.equals(encryptionKeyUri)) {
                out.chunk = newEncryptionKeyChunk(keyUri, segment.encryptionIV, selectedVariantIndex);
                return;
            }
            if (!Util.areEqual(segment.encryptionIV, encryptionIvString)) {
                setEncryptionData(keyUri, segment.encryptionIV, encryptionKey);
            }
        } else {
            clearEncryptionData();
        }

        DataSpec dataSpec = new DataSpec(chunkUri, segment.byterangeOffset, segment.byterangeLength, null);
        long startTimeUs;
        if (live) {
            if (previous == null) {
                startTimeUs = 0;
            } else if (switchingVariant) {
                startTimeUs = previous.startTimeUs;
            } else {
                startTimeUs = previous.endTimeUs;
            }
        } else {
            startTimeUs = segment.startTimeUs;
        }
        long endTimeUs = startTimeUs + (long) (segment.durationSecs * C.MICROS_PER_SECOND);
        int trigger = previous == null ? Chunk.TRIGGER_INITIAL
                : switchingVariant ? Chunk.TRIGGER_ADAPTIVE : Chunk.TRIGGER_UNSPECIFIED;
        Format format = variants[selectedVariantIndex].format;
        HlsExtractorWrapper extractorWrapper = new HlsExtractorWrapper(trigger, format, startTimeUs);
        out.chunk = new TsChunk(dataSource, dataSpec, trigger, format, startTimeUs, endTimeUs, chunkMediaSequence,
                segment.discontinuitySequenceNumber, extractorWrapper, encryptionKey, encryptionIv);
    }

    public void onChunkLoadCompleted(Chunk chunk) {
        if (chunk instanceof MediaPlaylistChunk) {
            MediaPlaylistChunk mediaPlaylistChunk = (MediaPlaylistChunk) chunk;
            scratchSpace = mediaPlaylistChunk.getDataHolder();
            setMediaPlaylist(mediaPlaylistChunk.variantIndex, mediaPlaylistChunk.getResult());
        } else if (chunk instanceof EncryptionKeyChunk) {
            EncryptionKeyChunk encryptionKeyChunk = (EncryptionKeyChunk) chunk;
            scratchSpace = encryptionKeyChunk.getDataHolder();
            setEncryptionData(encryptionKeyChunk.dataSpec.uri, encryptionKeyChunk.iv, encryptionKeyChunk.getResult());
        }
    }

    /**
     * Returns true when the error is handled here: a 404 or 410 for a playlist, key or segment
     * blacklists its variant, as long as another variant is left.
     */
    public boolean onChunkLoadError(Chunk chunk, IOException e) {
        if (chunk.bytesLoaded() == 0 && e instanceof InvalidResponseCodeException
                && (chunk instanceof TsChunk || chunk instanceof MediaPlaylistChunk
                || chunk instanceof EncryptionKeyChunk)) {
            int responseCode = ((InvalidResponseCodeException) e).responseCode;
            if (responseCode == 404 || responseCode == 410) {
                int variantIndex;
                if (chunk instanceof TsChunk) {
                    variantIndex = getVariantIndex(chunk.format);
                } else if (chunk instanceof MediaPlaylistChunk) {
                    variantIndex = ((MediaPlaylistChunk) chunk).variantIndex;
                } else {
                    variantIndex = ((EncryptionKeyChunk) chunk).variantIndex;
                }
                if (variantIndex == -1 || variantBlacklistTimes[variantIndex] != 0) {
                    return false;
                }
                variantBlacklistTimes[variantIndex] = SystemClock.elapsedRealtime();
                if (!allVariantsBlacklisted()) {
                    return true;
                }
                variantBlacklistTimes[variantIndex] = 0;
            }
        }
        return false;
    }

    private int getNextVariantIndex(TsChunk previous, long playbackPositionUs) {
        clearStaleBlacklistedVariants();
        if (variantBlacklistTimes[selectedVariantIndex] != 0) {
            return getVariantIndexForBandwidth(bandwidthMeter.getBitrateEstimate());
        }
        long bitrateEstimate = bandwidthMeter.getBitrateEstimate();
        if (!adaptive || previous == null || bitrateEstimate == BandwidthMeter.NO_ESTIMATE) {
            return selectedVariantIndex;
        }
        int idealIndex = getVariantIndexForBandwidth(bitrateEstimate);
        if (idealIndex == selectedVariantIndex) {
            return selectedVariantIndex;
        }
        long bufferedUs = previous.endTimeUs - playbackPositionUs;
        boolean up = variants[idealIndex].format.bitrate > variants[selectedVariantIndex].format.bitrate;
        // Up only with enough media buffered to ride out a slower load; down before the buffer
        // grows long.
        if ((up && bufferedUs > minBufferDurationToSwitchUpUs) || (!up && bufferedUs < maxBufferDurationToSwitchDownUs)) {
            return idealIndex;
        }
        return selectedVariantIndex;
    }

    /**
     * The variant with the highest bitrate within 80% of the estimate, or the lowest when none
     * fits; blacklisted variants are passed over.
     */
    private int getVariantIndexForBandwidth(long bitrateEstimate) {
        long effectiveBitrate = bitrateEstimate == BandwidthMeter.NO_ESTIMATE ? 0 : bitrateEstimate * 8 / 10;
        int best = -1;
        int lowest = -1;
        for (int i = 0; i < variants.length; i++) {
            if (variantBlacklistTimes[i] != 0) {
                continue;
            }
            int bitrate = variants[i].format.bitrate;
            if (bitrate <= effectiveBitrate && (best == -1 || bitrate > variants[best].format.bitrate)) {
                best = i;
            }
            if (lowest == -1 || bitrate < variants[lowest].format.bitrate) {
                lowest = i;
            }
        }
        if (best != -1) {
            return best;
        }
        return lowest != -1 ? lowest : selectedVariantIndex;
    }

    private boolean allVariantsBlacklisted() {
        for (long time : variantBlacklistTimes) {
            if (time == 0) {
                return false;
            }
        }
        return true;
    }

    private void clearStaleBlacklistedVariants() {
        long currentTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < variantBlacklistTimes.length; i++) {
            if (variantBlacklistTimes[i] != 0 && currentTime - variantBlacklistTimes[i] > DEFAULT_PLAYLIST_BLACKLIST_MS) {
                variantBlacklistTimes[i] = 0;
            }
        }
    }

    private int getVariantIndex(Format format) {
        for (int i = 0; i < variants.length; i++) {
            if (variants[i].format == format) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the last segment that starts at or before timeUs (0 when none does). */
    private static int segmentIndexAt(HlsMediaPlaylist playlist, long timeUs) {
        int index = 0;
        for (int i = 0; i < playlist.segments.size(); i++) {
            if (playlist.segments.get(i).startTimeUs <= timeUs) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    private boolean shouldRerequestLiveMediaPlaylist(int variantIndex) {
        HlsMediaPlaylist mediaPlaylist = variantPlaylists[variantIndex];
        long timeSinceLastLoadMs = SystemClock.elapsedRealtime() - variantLastPlaylistLoadTimesMs[variantIndex];
        // Reloaded after half a target duration, as the HLS specification asks.
        return timeSinceLastLoadMs >= (mediaPlaylist.targetDurationSecs * 1000) / 2;
    }

    private MediaPlaylistChunk newMediaPlaylistChunk(int variantIndex) {
        Uri mediaPlaylistUri = UriUtil.resolveToUri(baseUri, variants[variantIndex].url);
        DataSpec dataSpec = new DataSpec(mediaPlaylistUri, 0, C.LENGTH_UNBOUNDED, null, DataSpec.FLAG_ALLOW_GZIP);
        return new MediaPlaylistChunk(dataSource, dataSpec, scratchSpace, playlistParser, variantIndex,
                mediaPlaylistUri.toString());
    }

    private EncryptionKeyChunk newEncryptionKeyChunk(Uri keyUri, String iv, int variantIndex) {
        DataSpec dataSpec = new DataSpec(keyUri, 0, C.LENGTH_UNBOUNDED, null, DataSpec.FLAG_ALLOW_GZIP);
        return new EncryptionKeyChunk(dataSource, dataSpec, scratchSpace, iv, variantIndex);
    }

    private void setMediaPlaylist(int variantIndex, HlsMediaPlaylist mediaPlaylist) {
        variantLastPlaylistLoadTimesMs[variantIndex] = SystemClock.elapsedRealtime();
        variantPlaylists[variantIndex] = mediaPlaylist;
        live |= mediaPlaylist.live;
        durationUs = live ? C.UNKNOWN_TIME_US : mediaPlaylist.durationUs;
    }

    /** The IV is a hexadecimal number ("0x..."), right-aligned in 16 bytes. */
    private void setEncryptionData(Uri keyUri, String iv, byte[] secretKey) {
        String trimmedIv = iv.toLowerCase(Locale.US).startsWith("0x") ? iv.substring(2) : iv;
        byte[] ivData = new BigInteger(trimmedIv, 16).toByteArray();
        byte[] ivDataWithPadding = new byte[16];
        int offset = ivData.length > 16 ? ivData.length - 16 : 0;
        System.arraycopy(ivData, offset, ivDataWithPadding, ivDataWithPadding.length - ivData.length + offset,
                ivData.length - offset);
        encryptionKeyUri = keyUri;
        encryptionKey = secretKey;
        encryptionIvString = iv;
        encryptionIv = ivDataWithPadding;
    }

    private void clearEncryptionData() {
        encryptionKeyUri = null;
        encryptionKey = null;
        encryptionIvString = null;
        encryptionIv = null;
    }

    /** Loads and parses one variant's media playlist. */
    public static class MediaPlaylistChunk extends DataChunk {

        public final int variantIndex;

        private final HlsPlaylistParser playlistParser;
        private final String playlistUrl;
        private HlsMediaPlaylist result;

        public MediaPlaylistChunk(DataSource dataSource, DataSpec dataSpec, byte[] scratchSpace,
                                  HlsPlaylistParser playlistParser, int variantIndex, String playlistUrl) {
            super(dataSource, dataSpec, Chunk.TYPE_MANIFEST, Chunk.TRIGGER_UNSPECIFIED, null, -1, scratchSpace);
            this.variantIndex = variantIndex;
            this.playlistParser = playlistParser;
            this.playlistUrl = playlistUrl;
        }

        @Override
        protected void consume(byte[] data, int limit) throws IOException {
            HlsPlaylist playlist = playlistParser.parse(playlistUrl, new ByteArrayInputStream(data, 0, limit));
            if (!(playlist instanceof HlsMediaPlaylist)) {
                throw new ParserException("Not a media playlist: " + playlistUrl);
            }
            result = (HlsMediaPlaylist) playlist;
        }

        public HlsMediaPlaylist getResult() {
            return result;
        }
    }

    /** Loads the key of AES-128 segments. */
    public static class EncryptionKeyChunk extends DataChunk {

        public final String iv;
        public final int variantIndex;

        private byte[] result;

        public EncryptionKeyChunk(DataSource dataSource, DataSpec dataSpec, byte[] scratchSpace, String iv,
                                  int variantIndex) {
            super(dataSource, dataSpec, Chunk.TYPE_DRM, Chunk.TRIGGER_UNSPECIFIED, null, -1, scratchSpace);
            this.iv = iv;
            this.variantIndex = variantIndex;
        }

        @Override
        protected void consume(byte[] data, int limit) {
            result = java.util.Arrays.copyOf(data, limit);
        }

        public byte[] getResult() {
            return result;
        }
    }
}
