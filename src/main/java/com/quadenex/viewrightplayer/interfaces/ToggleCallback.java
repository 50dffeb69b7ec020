package com.quadenex.viewrightplayer.interfaces;

/**
 * Represents visibility toggles callback
 */
public interface ToggleCallback {
    public void onToggled();
    /**
     * isEnabled lets a caller check the toggle before it calls onToggled.
     */
    public boolean isEnabled();
}
