/*
 * Wraps one ExoPlayer instance, subscribes itself to player, renderer, chunk source, DRM,
 * bandwidth and VmxService events, and forwards each to whichever optional listener is set.
 * Renderer building is driven through InitCallback: reset() asks for it at once when the
 * VmxService is ready, or sets pendingVmxInit so that onInitReady or onInitFailed asks later, and
 * prepare() installs the resulting renderers. rendererState (IDLE, PREPARING from reset, BUFFERING
 * from prepare) is combined with the player's own state in getState, and notifyStateChanged
 * reports that combined state to PlayerEventListeners only when it or playWhenReady changes.
 */
package com.quadenex.viewrightplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.Chunk;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.util.DebugTextViewHelper;
import com.google.android.exoplayer.util.PlayerControl;
import com.quadenex.viewrightplayer.download.CodecDescriptor;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.exceptions.MediaPlaylistNotFoundException;
import com.quadenex.viewrightplayer.exceptions.TsChunkNotFoundException;
import com.quadenex.viewrightplayer.exceptions.VmxException;
import com.quadenex.viewrightplayer.services.VmxService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Special wrapper of {@link ExoPlayer} interface to simplify initialization and
 * playback control of player.
 * <p/>
 * Call <code>{@link #setSurface(android.view.Surface)}</code> to show video
 * output. Renderers are passed to
 * <code>{@link #prepare(com.google.android.exoplayer.TrackRenderer[], com.google.android.exoplayer.upstream.BandwidthMeter)}</code>
 * once they are built. After this step you can operate with player through {@link #getPlayerControl()}.
 * <p/>
 * If the vmx service is not ready yet, building of renderers is deferred until
 * the vmx service reports that it is ready.
 * <p/>
 * In order to release player call <code>{@link #release()}</code> method.
 */
public class MediaControl implements
        ExoPlayer.Listener,
        MediaCodecAudioTrackRenderer.EventListener,
        MediaCodecVideoTrackRenderer.EventListener,
        ChunkSampleSource.EventListener,
        DashChunkSource.EventListener,
        StreamingDrmSessionManager.EventListener,
        HlsSampleSource.EventListener,
        MetadataTrackRenderer.MetadataRenderer,
        TextRenderer,
        BandwidthMeter.EventListener,
        DebugTextViewHelper.Provider,
        VmxService.VmxListener {

    /**
     * onPlayerReady receives this object whenever renderers should be built: from reset when the
     * service is ready, or from the VMX callbacks when reset had to defer; onReset is called from
     * both reset and release.
     */
    public interface InitCallback {
        void onPlayerReady(MediaControl innerPlayer);
        void onReset();
    }

    /**
     * Any number may be registered; onPlayerStateChanged fires only when notifyStateChanged sees a
     * change in the combined state or in playWhenReady.
     */
    public interface PlayerEventListener {
        void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio);
        void onPlaybackError(Exception error);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * At most one is held; onVmxError also receives every exception passed to handleError, not
     * only VMX failures.
     */
    public interface ErrorListener {
        void onLoadError(int sourceId, IOException e);
        void onCryptoError(MediaCodec.CryptoException e);
        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);
        void onAudioTrackWriteError(AudioTrack.WriteException e);
        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
        void onVmxError(Exception e);
        void onDrmSessionManagerError(Exception e);
    }

    /**
     * Format changes arrive split by source id: id 0 goes to onVideoFormatChanged, id 1 to
     * onAudioFormatChanged.
     */
    public interface InfoListener {
        void onDroppedFrames(int count, long elapsedMs);
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs);
        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);
        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
        void onVideoFormatChanged(Format format, int trigger, long mediaTimeMs);
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
        void onAudioFormatChanged(Format format, int trigger, long mediaTimeMs);
    }

    /**
     * onInnerPlayerInitialized fires immediately from setInitListener if the service is already
     * ready, otherwise from onInitReady.
     */
    public interface InitListener {
        void onVmxError(Exception e);
        void onInnerPlayerInitialized();
    }

    public interface CueListener {
        void onCues(List<Cue> cues);
    }

    public interface MetadataListener {
        void onMetadata(List<Id3Frame> id3Frames);
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs this object; exposed through
     * getHandler.
     */
    private final Handler handler;
    /**
     * Copy-on-write, so a listener added while events are being dispatched does not disturb the
     * loop in progress.
     */
    private final CopyOnWriteArrayList<PlayerEventListener> listeners;
    private final ExoPlayer exoPlayer;
    private final PlayerControl playerControl;
    /**
     * Null until prepare and again after reset; sendSurfaceMessage does nothing while it is null.
     */
    private TrackRenderer videoRenderer;
    private TrackRenderer audioRenderer;
    private CodecCounters codecCounters;
    /**
     * Latest video format, updated in onDownstreamFormatChanged only while an InfoListener is set;
     * cleared by reset.
     */
    private Format format;
    private BandwidthMeter bandwidthMeter;
    private boolean muted;
    /**
     * Set by reset when renderers cannot be built yet; consumed by onInitReady or onInitFailed,
     * and cleared by release so a late callback builds nothing.
     */
    private boolean pendingVmxInit;
    /**
     * Together with playbackState, holds the last values reported to listeners, used to suppress
     * duplicate notifications.
     */
    private boolean lastPlayWhenReady;

    private final InitCallback initCallback;
    private OfflineHlsChunkSource chunkSourceProvider;
    private CueListener cueListener;
    private InitListener initListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private MetadataListener metadataListener;
    private Surface surface;
    /**
     * Last combined state reported by notifyStateChanged, not the raw ExoPlayer state.
     */
    private int playbackState;
    // renderer building state: STATE_IDLE, STATE_PREPARING while building, STATE_BUFFERING once built
    private int rendererState;
    /**
     * Index saved by setMuted(true) and reselected by setMuted(false).
     */
    private int savedAudioTrack;
    private VmxService vmxService;

    public MediaControl(InitCallback initCallback, Context context, String vcasUrl, String deviceId) {
        this.initCallback = initCallback;

        // ExoPlayer v1 factory: four renderer slots (the four indexes prepare fills), 1000 ms
        // minimum buffer before playback and 5000 ms after a rebuffer.
        this.exoPlayer = ExoPlayer.Factory.newInstance(4, 1000, 5000);
        this.exoPlayer.addListener(this);

        this.playerControl = new PlayerControl(exoPlayer);
        this.handler = new Handler();
        this.listeners = new CopyOnWriteArrayList<>();

        this.playbackState = ExoPlayer.STATE_IDLE;
        this.rendererState = ExoPlayer.STATE_IDLE;

        // disable text track
        this.exoPlayer.setSelectedTrack(2, -1);

        // Registers for readiness callbacks only when not ready yet; if the service is already
        // ready, onInitReady and onInitFailed are never delivered to this object.
        vmxService = VmxService.getInstance(context, vcasUrl, deviceId);
        if (!vmxService.isReady()) {
            VmxLog.debug(TAG, "Vmx service is not ready so wait for readness...");
            vmxService.addListener(this);
        }
    }

    public int getTrackCount(int type) {
        return exoPlayer.getTrackCount(type);
    }

    /**
     * Deselecting the text track (type 2) also pushes an empty cue list, because onCues drops all
     * later cues while text is deselected and the last shown cues would otherwise stay on screen.
     */
    public void selectTrack(int type, int index) {
        exoPlayer.setSelectedTrack(type, index);
        if (type == 2 && index < 0 && cueListener != null) {
            cueListener.onCues(Collections.emptyList());
        }
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    /**
     * Non-blocking: the surface is queued to the video renderer, or kept in the field and
     * delivered by prepare if no renderer exists yet.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        sendSurfaceMessage(false);
    }

    public void clearSurface() {
        surface = null;
        // Blocking, so the renderer has let go of the surface before this returns, allowing the
        // caller to destroy it right after.
        sendSurfaceMessage(true);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * Changes volume only, to 0 or 1, and leaves the muted field alone; does nothing before
     * prepare has set an audio renderer.
     */
    public void setAudioMuted(boolean muted) {
        if (audioRenderer != null) {
            if (muted) {
                exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 0f);
            } else {
                exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1f);
            }
        }
    }

    public void setCueListener(CueListener cueListener) {
        this.cueListener = cueListener;
    }

    public void addPlayerListener(PlayerEventListener listener) {
        this.listeners.add(listener);
    }

    public void setMetadataListener(MetadataListener metadataListener) {
        this.metadataListener = metadataListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
        // Fires at once so a listener set after the service became ready still hears about it.
        if (vmxService.isReady()) {
            this.initListener.onInnerPlayerInitialized();
        }
    }

    public int getSelectedTrack(int type) {
        return exoPlayer.getSelectedTrack(type);
    }

    /**
     * Example: after reset rendererState is PREPARING, so PREPARING is returned whatever the
     * player says; after prepare (BUFFERING) with the player still IDLE, PREPARING is still
     * returned; in all other cases, such as IDLE after an error, the player's own state is
     * returned.
     */
    public int getState() {
        int state = ExoPlayer.STATE_PREPARING;
        if (rendererState != ExoPlayer.STATE_PREPARING) {
            int playerState = exoPlayer.getPlaybackState();
            if (rendererState != ExoPlayer.STATE_BUFFERING || playerState != ExoPlayer.STATE_IDLE) {
                state = playerState;
            }
        }
        return state;
    }

    public void release() {
        // Cleared first so a VMX callback arriving after release does not ask for renderers again.
        pendingVmxInit = false;
        initCallback.onReset();
        rendererState = ExoPlayer.STATE_IDLE;
        surface = null;
        exoPlayer.release();
    }

    public void reset() {

        // Only a player that was prepared with renderers needs stopping.
        if (this.rendererState == ExoPlayer.STATE_BUFFERING) {
            exoPlayer.stop();
        }

    	initCallback.onReset();
        format = null;
        videoRenderer = null;
        // PREPARING is set and reported before renderers are requested, so listeners see
        // preparation start even when building is deferred.
        rendererState = ExoPlayer.STATE_PREPARING;
        notifyStateChanged();
        if (vmxService.isReady()) {

            VmxLog.debug(TAG, "Vmx initialized so build renderers");
            // Runs synchronously, so renderers may be built and prepared before reset returns.
            initCallback.onPlayerReady(this);

        } else {
            pendingVmxInit = true;
        }

    }

    @Override
    public void onInitReady() {
        // Runs the renderer build that reset deferred, then clears the flag so it happens once.
        if (pendingVmxInit) {
            initCallback.onPlayerReady(this);
            pendingVmxInit = false;
        }
        if (initListener != null) {
            initListener.onInnerPlayerInitialized();
        }
    }

    @Override
    public void onInitFailed(VmxException e) {
        VmxLog.error(TAG, "Failed to initialize vmx library: " + e);
        // Renderers are still requested after a VMX failure, so playback setup goes ahead; the
        // error is then reported to both the init listener and every player listener.
        if (pendingVmxInit) {
            initCallback.onPlayerReady(this);
            pendingVmxInit = false;
        }
        if (initListener != null) {
            initListener.onVmxError(e);
        }
        for (PlayerEventListener listener: listeners) {
            listener.onPlaybackError(e);
        }
    }

    /**
     * Consulted by rebuildPlaybackException to find which chunk failed.
     */
    void setChunkSourceProvider(OfflineHlsChunkSource offlineHlsChunkSource) {
        chunkSourceProvider = offlineHlsChunkSource;
    }

    /**
     * Unlike onPlayerError, this also notifies state listeners, so they see the move back to IDLE.
     */
    void handleError(Exception error) {
        if (errorListener != null) {
            errorListener.onVmxError(error);
        }
        logPlaybackError(error);
        for (PlayerEventListener listener: listeners) {
            listener.onPlaybackError(error);
        }
        rendererState = ExoPlayer.STATE_IDLE;
        notifyStateChanged();
    }

    public void dispatchMetadata(List<Id3Frame> id3Frames) {
        // Frames are dropped while the metadata track (type 3) is deselected.
        if (metadataListener != null && getSelectedTrack(3) != -1) {
            metadataListener.onMetadata(id3Frames);
        }
    }

    /**
     * Acts only on a change. Muting saves and deselects track type 0, which is the slot prepare
     * fills with the video renderer, and clears the surface; unmuting reselects the saved index
     * and leaves the surface for the caller to set again.
     */
    public void setMuted(boolean muted) {
        if (this.muted != muted) {
            this.muted = muted;
            if (muted) {
                savedAudioTrack = getSelectedTrack(0);
                selectTrack(0, -1);
                clearSurface();
            } else {
                selectTrack(0, savedAudioTrack);
            }
        }
    }

    /**
     * The array needs at least four slots: 0 video, 1 audio, and 2 and 3 matching the text and
     * metadata track types used elsewhere. Empty slots get a DummyTrackRenderer so the player
     * always sees four renderers.
     */
    void prepare(TrackRenderer[] trackRenderers, BandwidthMeter bandwidthMeter) {
        for (int i = 0; i < 4; ++i) {
            if (trackRenderers[i] == null) {
                trackRenderers[i] = new DummyTrackRenderer();
            }
        }
        videoRenderer = trackRenderers[0];
        audioRenderer = trackRenderers[1];
        // Codec counters come from the video renderer if it is MediaCodec-based, else from the
        // audio renderer, else none.
        if (videoRenderer instanceof MediaCodecTrackRenderer) {
            this.codecCounters = ((MediaCodecTrackRenderer) videoRenderer).codecCounters;
        } else if (trackRenderers[1] instanceof MediaCodecTrackRenderer) {
            this.codecCounters = ((MediaCodecTrackRenderer) trackRenderers[1]).codecCounters;
        } else {
            this.codecCounters = null;
        }
        this.bandwidthMeter = bandwidthMeter;
        // Queued before prepare so a surface set earlier, while no video renderer existed, reaches
        // the new one.
        sendSurfaceMessage(false);
        exoPlayer.prepare(trackRenderers);
        // Set only after the player has accepted the renderers; getState keeps reporting PREPARING
        // until the player itself leaves IDLE.
        rendererState = ExoPlayer.STATE_BUFFERING;
    }

    Handler getHandler() {
        return handler;
    }

    private void logPlaybackError(Exception e) {
        // Renders the full stack trace into a string so it goes into a single debug log entry.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.flush();
        VmxLog.debug(TAG, "Playback error: " + e + "\nStackTrace: " + stringWriter);
    }

    private void sendSurfaceMessage(boolean blocking) {
        if (videoRenderer != null) {
            if (blocking) {
                exoPlayer.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            } else {
                exoPlayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            }
        }
    }

    private void notifyStateChanged() {
        // Compares against the last reported pair; if neither playWhenReady nor the combined state
        // changed, listeners are not called.
        boolean playWhenReady = exoPlayer.getPlayWhenReady();
        int state = getState();
        if ((lastPlayWhenReady != playWhenReady) || (playbackState != state)) {
            for (PlayerEventListener listener: listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
            lastPlayWhenReady = playWhenReady;
            playbackState = state;
        }
    }

    private void logCodecCapabilities() {
        // log supported video codecs
        if (exoPlayer.getTrackCount(0) > 0) {
            try {
                String mimeType = exoPlayer.getTrackFormat(0, 0).mimeType;
                List<CodecDescriptor> codecs = CodecDescriptor.getDescriptorsForType(mimeType);
                StringBuilder codecsSb = new StringBuilder();
                String newLine = System.getProperty("line.separator");
                for (CodecDescriptor codec : codecs) {
                    codecsSb.append(codec.toString()).append(newLine);
                }
                VmxLog.info(TAG, "Codecs video capabilities for '" + mimeType + "':" +
                        newLine + codecsSb.toString());
            } catch (Exception e) {
                VmxLog.info(TAG, "Unable to retreive video codecs capabilities: " + e);
            }
        } else {
            VmxLog.info(TAG, "Skip video codecs info because of empty video track list");
        }

        // log supported audio codecs
        if (exoPlayer.getTrackCount(1) > 0) {
            try {
                String mimeType = exoPlayer.getTrackFormat(1, 0).mimeType;
                List<CodecDescriptor> codecs = CodecDescriptor.getDescriptorsForType(mimeType);
                StringBuilder codecsSb = new StringBuilder();
                String newLine = System.getProperty("line.separator");
                for (CodecDescriptor codec : codecs) {
                    codecsSb.append(codec.toString()).append(newLine);
                }
                VmxLog.info(TAG, "Codecs audio capabilities for '" + mimeType + "':" +
                        newLine + codecsSb.toString());
            } catch (Exception e) {
                VmxLog.info(TAG, "Unable to retrieve audio codecs capabilities: " + e);
            }
        } else {
            VmxLog.info(TAG, "Skip audio codecs info because of empty audio track list");
        }
    }

    // DebugTextViewHelper.Provider implementation
    @Override
    public BandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    // DebugTextViewHelper.Provider implementation
    @Override
    public CodecCounters getCodecCounters() {
        // Null before prepare, or when neither renderer is MediaCodec-based.
        return codecCounters;
    }

    // DebugTextViewHelper.Provider implementation
    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    // DebugTextViewHelper.Provider implementation
    @Override
    public Format getFormat() {
        return format;
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                                     long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (infoListener != null) {
            infoListener.onDroppedFrames(count, elapsed);
        }
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange timeRange) {
        if (infoListener != null) {
            infoListener.onAvailableRangeChanged(sourceId, timeRange);
        }
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (errorListener != null) {
            errorListener.onDecoderInitializationError(e);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (errorListener != null) {
            errorListener.onCryptoError(e);
        }
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
        if (infoListener != null) {
            if (sourceId == 0) {
                // Only the video source (id 0) updates the format returned to DebugTextViewHelper.
                this.format = format;
                infoListener.onVideoFormatChanged(format, trigger, mediaTimeMs);
            } else if (sourceId == 1) {
                infoListener.onAudioFormatChanged(format, trigger, mediaTimeMs);
            }
        }
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if (errorListener != null) {
            errorListener.onAudioTrackWriteError(e);
        }
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs,
                                     long elapsedSinceLastFeedMs) {
        if (errorListener != null) {
            errorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    /**
     * @see com.google.android.exoplayer.MediaCodecAudioTrackRenderer.EventListener#onAudioTrackInitializationError(AudioTrack.InitializationException)
     */
    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (errorListener != null) {
            errorListener.onAudioTrackInitializationError(e);
        }
    }

    @Override
    public void onCues(List<Cue> cueList) {
        // Cues are dropped while the text track (type 2) is deselected.
        if (cueListener != null && getSelectedTrack(2) != -1) {
            cueListener.onCues(cueList);
        }
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs) {
        if (infoListener != null) {
            infoListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs, mediaEndTimeMs);
        }
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        if (infoListener != null) {
            infoListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format, mediaStartTimeMs,
                    mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
        }
    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {

    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        if (errorListener != null) {
            errorListener.onLoadError(sourceId, e);
        }
    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        if (infoListener != null) {
            infoListener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
        }
    }

    @Override
    public void onMetadata(Object metadata) {
        // The metadata renderer is expected to deliver a List of Id3Frame; the cast is unchecked,
        // so another type would fail only where the list elements are used.
        dispatchMetadata((List<Id3Frame>) metadata);
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        if (errorListener != null) {
            errorListener.onDrmSessionManagerError(e);
        }
    }

    @Override
    public void onDrmKeysLoaded() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The rotation argument is not passed on; listeners receive size and pixel aspect ratio
        // only.
        for (PlayerEventListener listener: listeners) {
            listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    // ExoPlayer.Listener methods

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        // Replaces an HTTP response-code failure with a more specific cause when the failed chunk
        // is known.
        error = rebuildPlaybackException(error);
        Exception e = error;
        logPlaybackError(e);

        if (error instanceof ExoPlaybackException) {
            logCodecCapabilities();
        }

        // The state is not re-reported here; listeners learn of the error through onPlaybackError
        // and of the state on the next notifyStateChanged.
        rendererState = ExoPlayer.STATE_IDLE;
        for (PlayerEventListener listener: listeners) {
            listener.onPlaybackError(e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        VmxLog.debug(TAG, "State changed: " + playWhenReady + ", " + state);
        // The arguments are only logged; the reported state is recomputed by getState so it takes
        // rendererState into account.
        notifyStateChanged();
    }

    @Override
    public void onPlayWhenReadyCommitted() {

    }

    private ExoPlaybackException rebuildPlaybackException(ExoPlaybackException error) {
        // Example: an InvalidResponseCodeException while fetching a media playlist chunk becomes
        // MediaPlaylistNotFoundException, and one while fetching a TS chunk becomes
        // TsChunkNotFoundException; any other cause, or no known failed chunk, returns the error
        // unchanged.
        Throwable cause = error.getCause();
        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            Chunk failedChunk = null;
            if (chunkSourceProvider != null) {
                failedChunk = chunkSourceProvider.getFailedChunk();
            }
            if (failedChunk != null) {
                if (OfflineHlsChunkSource.isMediaPlaylistChunk(failedChunk)) {
                    error = new ExoPlaybackException(new MediaPlaylistNotFoundException(cause));
                } else if (OfflineHlsChunkSource.isTsChunk(failedChunk)) {
                    error = new ExoPlaybackException(new TsChunkNotFoundException(cause));
                }
            }
        }
        return error;
    }


    private static final String TAG = "PlayerInner";
}
