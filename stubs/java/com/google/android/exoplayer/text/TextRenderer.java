/*
 * Stand-in for ExoPlayer v1's text.TextRenderer: receives the cues to show. The stand-in has no
 * demuxer, so no stream carries text tracks.
 */
package com.google.android.exoplayer.text;

import java.util.List;

public interface TextRenderer {

    void onCues(List<Cue> cues);
}
