/*
 * Stand-in for ExoPlayer v1's drm.StreamingDrmSessionManager: only its EventListener type is used
 * (the DRM of these streams goes through the player library's own decrypting data source).
 */
package com.google.android.exoplayer.drm;

public final class StreamingDrmSessionManager {

    /** Told of DRM session events. */
    public interface EventListener {
        void onDrmKeysLoaded();

        void onDrmSessionManagerError(Exception e);
    }

    private StreamingDrmSessionManager() {
    }
}
