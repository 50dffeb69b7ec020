/*
 * Stand-in for ExoPlayer v1's text.Cue: one piece of subtitle text to show.
 */
package com.google.android.exoplayer.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
