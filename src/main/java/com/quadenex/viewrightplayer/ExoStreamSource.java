/*
 * Serves as MediaControl's init callback. onPlayerReady starts an asynchronous load of the
 * playlist on the player handler's looper. If that load is still current when it returns, its
 * callback builds the renderers and passes them, together with the bandwidth meter, to
 * player.prepare. onReset and each new onPlayerReady raise a shared request counter, which is how
 * stale playlist answers are told apart. Every HTTP source created here carries the same user
 * agent and extra headers.
 */
package com.quadenex.viewrightplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.quadenex.viewrightplayer.download.hls.DurationUpdater;
import com.quadenex.viewrightplayer.exceptions.MasterPlaylistNotFoundException;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.services.DecryptingDataSource;
import com.quadenex.viewrightplayer.services.VmxService;

import java.io.IOException;
import java.util.Map;

/**
 * Builds the renderers of an HLS stream for MediaControl. It loads the master playlist, then
 * joins the chunk source (online, or offline over the downloaded files), whose segments are read
 * through the vmx decrypting source, to a video and an audio renderer that share one sample
 * source. A master playlist that answers with an HTTP error code is reported as not found.
 */
public class ExoStreamSource implements MediaControl.InitCallback {

    private static final String TAG = "ExoStreamSource";

    private final Context context;
    private final String userAgent;
    private final String url;
    private final VmxService vmxService;
    private final boolean offline;
    private final boolean isLive;
    private final Map<String, String> headers;
    private final OfflineHlsChunkSource.PlaylistListener playlistListener;
    private final OfflineHlsChunkSource.UriResolver uriResolver;

    /**
     * Counts the builds asked for; a playlist that arrives after a reset or a newer request is
     * dropped.
     */
    private int requestId;

    public ExoStreamSource(Context context, String userAgent, String url, VmxService vmxService, boolean offline,
                           boolean isLive, Map<String, String> headers,
                           OfflineHlsChunkSource.PlaylistListener playlistListener,
                           OfflineHlsChunkSource.UriResolver uriResolver) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
        this.vmxService = vmxService;
        this.offline = offline;
        this.isLive = isLive;
        this.headers = headers;
        this.playlistListener = playlistListener;
        this.uriResolver = uriResolver;
    }

    @Override
    public void onPlayerReady(final MediaControl player) {
        // Two onPlayerReady calls give requests 1 and 2; when the first playlist arrives requestId
        // is already 2, so that playlist is dropped.
        final int request = ++requestId;
        VmxLog.debug(TAG, "Load master playlist: " + url);
        ManifestFetcher<HlsPlaylist> playlistFetcher = new ManifestFetcher<>(url,
                new DefaultUriDataSource(context, null, buildHttpDataSource(null)), new HlsPlaylistParser());
        // singleLoad delivers both callbacks on the looper of the player's handler, the same
        // handler the renderers are built with below.
        playlistFetcher.singleLoad(player.getHandler().getLooper(), new ManifestFetcher.ManifestCallback<HlsPlaylist>() {
            @Override
            public void onSingleManifest(HlsPlaylist playlist) {
                if (request == requestId) {
                    buildRenderers(player, playlist);
                }
            }

            @Override
            public void onSingleManifestError(IOException e) {
                if (request == requestId) {
                    // Only InvalidResponseCodeException becomes MasterPlaylistNotFoundException;
                    // any other IOException, such as a timeout or a parse failure, is passed on
                    // unchanged.
                    player.handleError(e instanceof HttpDataSource.InvalidResponseCodeException
                            ? new MasterPlaylistNotFoundException(e) : e);
                }
            }
        });
    }

    @Override
    public void onReset() {
        // Makes any load still in flight stale without cancelling it, so its answer is ignored
        // when it arrives.
        requestId++;
    }

    private void buildRenderers(MediaControl player, HlsPlaylist playlist) {
        Handler mainHandler = player.getHandler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, player);
        // Playlists and keys are read plainly; segments go through the decrypting source, which
        // decrypts once the chunk source has given it a key URI and IV.
        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter,
                buildHttpDataSource(bandwidthMeter));
        // Gets its own HTTP source, so segment reads and plain reads use separate source objects;
        // both report to the same meter.
        ApiService decryptingSource = new ApiService(context, new DecryptingDataSource(vmxService), bandwidthMeter,
                buildHttpDataSource(bandwidthMeter));
        OfflineHlsChunkSource chunkSource = new OfflineHlsChunkSource(true, decryptingSource, dataSource, playlist,
                DefaultHlsTrackSelector.newDefaultInstance(context), bandwidthMeter,
                new PtsTimestampAdjusterProvider(), offline, isLive, uriResolver);
        // playlistListener is optional; when it is null, only the DurationUpdater of a live stream
        // is added as a listener.
        if (playlistListener != null) {
            chunkSource.addListener(playlistListener);
        }
        // Video and audio renderers both read this one sample source, so both come from the same
        // segments.
        HlsSampleSource sampleSource = new HlsSampleSource(chunkSource, mainHandler, player, 0);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, mainHandler, player);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, mainHandler, player);
        if (isLive) {
            // A polled playlist grows, so the renderers take each new duration.
            DurationUpdater durationUpdater = new DurationUpdater();
            durationUpdater.addRenderer(videoRenderer);
            durationUpdater.addRenderer(audioRenderer);
            chunkSource.addListener(durationUpdater);
        }

        // Only slots 0 (video) and 1 (audio) are set here; slots 2 and 3 stay null.
        TrackRenderer[] renderers = new TrackRenderer[4];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        // The chunk source is handed over before prepare is called.
        player.setChunkSourceProvider(chunkSource);
        player.prepare(renderers, bandwidthMeter);
    }

    /**
     * listener is the meter for stream sources and null for the playlist source. The headers are
     * copied onto each new source; a null headers map would throw NullPointerException at
     * entrySet.
     */
    private HttpDataSource buildHttpDataSource(TransferListener listener) {
        HttpDataSource httpDataSource = new DefaultHttpDataSource(userAgent, listener);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            httpDataSource.setRequestProperty(header.getKey(), header.getValue());
        }
        return httpDataSource;
    }
}
