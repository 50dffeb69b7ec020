/*
 * Copies the duration of each newly loaded HLS media playlist into every registered
 * SampleSourceTrackRenderer by writing that class's private durationUs field through reflection.
 * Renderers are registered with addRenderer and updated on each playlist load.
 */
package com.quadenex.viewrightplayer.download.hls;

import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.hls.HlsMediaPlaylist;
import com.quadenex.viewrightplayer.OfflineHlsChunkSource;
import com.quadenex.viewrightplayer.logging.VmxLog;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class uses {@link java.lang.reflect.Field} and modifies
 * field <code>durationUs</code> of {@link SampleSourceTrackRenderer}
 * whenever a playlist is loaded.
 */
public class DurationUpdater implements OfflineHlsChunkSource.PlaylistListener {

    /**
     * A copy-on-write list lets addRenderer run while onPlaylistLoaded iterates, without
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<SampleSourceTrackRenderer> renderers =
            new CopyOnWriteArrayList<SampleSourceTrackRenderer>();

    public void addRenderer(SampleSourceTrackRenderer renderer) {
        renderers.add(renderer);
    }

    @Override
    public void onPlaylistLoaded(HlsMediaPlaylist playlist) {
        long durationUs = playlist.durationUs;
        for (SampleSourceTrackRenderer renderer : renderers) {
            try {
                // getDeclaredField finds only fields declared by that exact class, so the lookup
                // uses the base class rather than renderer.getClass().
                Field field = SampleSourceTrackRenderer.class.getDeclaredField("durationUs");
                field.setAccessible(true);
                field.set(renderer, durationUs);
            } catch (Exception e) {
                VmxLog.debug("SampleSourceTrackRendererDurationUpdater",
                        "Couldn't update duration for: " + renderer.getClass() + " because of: " + e);
            }
        }
    }
}
