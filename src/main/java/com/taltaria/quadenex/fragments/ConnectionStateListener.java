package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.taltaria.quadenex.feedback.ResultCallback;


/**
 * Passes each ConnectionEvent given to this callback straight to EpgFragment.sendFeedback and
 * keeps no state of its own.
 */
final class ConnectionStateListener implements ResultCallback {
    private final EpgFragment fragment;

    private ConnectionStateListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static ResultCallback create(EpgFragment fragment) {
        return new ConnectionStateListener(fragment);
    }

    @Override
    public void onResult(ConnectionEvent event) {
        fragment.sendFeedback(event);
    }
}
