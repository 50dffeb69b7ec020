package com.taltaria.quadenex.feedback;

import android.content.Intent;

/**
 * Receives the intent FeedbackSender builds for a report; the receiver decides how to start it.
 */
public interface IntentCallback {
    void onIntentReady(Intent intent);
}
