/*
 * Stand-in for ExoPlayer v1's MediaCodecVideoTrackRenderer: takes the video track, holds the
 * surface it is given and reports the video size of the track's format. No frames are drawn.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /** Told of video events. */
    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }

    /** Message whose object is the Surface to draw on (null to clear it). */
    public static final int MSG_SET_SURFACE = 1;

    private final EventListener eventListener;
    private Surface surface;
    private int reportedWidth = -1;
    private int reportedHeight = -1;

    public MediaCodecVideoTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source, eventHandler, eventListener);
        this.eventListener = eventListener;
    }

    @Override
    protected boolean handlesTrack(MediaFormat mediaFormat) {
        return mediaFormat.mimeType != null && mediaFormat.mimeType.startsWith("video/");
    }

    @Override
    protected void onInputFormatChanged(MediaFormat format) {
        final int width = format.width;
        final int height = format.height;
        if (width > 0 && height > 0 && (width != reportedWidth || height != reportedHeight)
                && eventHandler != null && eventListener != null) {
            reportedWidth = width;
            reportedHeight = height;
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            });
        }
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }
}
