package com.taltaria.quadenex.feedback;

/**
 * Receives the event ErrorHandler.collectReport builds from the collected error state.
 */
public interface ResultCallback {
    void onResult(ConnectionEvent event);
}
