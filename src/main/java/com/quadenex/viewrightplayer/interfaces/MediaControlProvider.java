/*
 * Supplies a MediaController.MediaPlayerControl; getMediaPlayerControl may throw
 * PlayerIsNotInitializedException rather than return one.
 */
package com.quadenex.viewrightplayer.interfaces;

import android.widget.MediaController;

import com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException;

/**
 * Provides MediaController
 */
public interface MediaControlProvider {
    public MediaController.MediaPlayerControl getMediaPlayerControl() throws PlayerIsNotInitializedException;
}
