/*
 * Stand-in for ExoPlayer v1's audio.AudioTrack: only its exception types are used (the stand-in
 * audio renderer writes no audio, so it never throws them).
 */
package com.google.android.exoplayer.audio;

public final class AudioTrack {

    /** The audio track could not be set up. */
    public static final class InitializationException extends Exception {
        public InitializationException(String message) {
            super(message);
        }
    }

    /** Writing to the audio track failed. */
    public static final class WriteException extends Exception {
        public WriteException(String message) {
            super(message);
        }
    }

    private AudioTrack() {
    }
}
