/*
 * Stand-in for ExoPlayer v1's dash.DashChunkSource: only its EventListener type is used (no DASH
 * streams are played).
 */
package com.google.android.exoplayer.dash;

import com.google.android.exoplayer.TimeRange;

public final class DashChunkSource {

    /** Told of changes of the range that can be played. */
    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    private DashChunkSource() {
    }
}
