/*
 * Stand-in for ExoPlayer v1's SampleSource: where a renderer's media comes from. The stand-in
 * reader tells how far the media is loaded instead of handing out decoded samples.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {

    SampleSourceReader register();

    /** One renderer's view of a source. */
    interface SampleSourceReader {

        void maybeThrowError() throws IOException;

        /** Returns true once the tracks are known. */
        boolean prepare(long positionUs);

        int getTrackCount();

        MediaFormat getFormat(int track);

        void enable(int track, long positionUs);

        /** Keeps loading; returns true when the media at positionUs is loaded. */
        boolean continueBuffering(int track, long positionUs);

        void seekToUs(long positionUs);

        /** How far the media is loaded, or TrackRenderer.END_OF_TRACK_US when all of it is. */
        long getBufferedPositionUs();

        void disable(int track);

        void release();
    }
}
