/*
 * Passes each Intent delivered through IntentCallback to MainActivity.startActivitySafely, in the
 * same way IntentHandler does.
 */
package com.taltaria.quadenex.fragments;

import android.content.Intent;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.feedback.IntentCallback;


final class SecondIntentHandler implements IntentCallback {
    private final MainActivity activity;

    private SecondIntentHandler(MainActivity activity) {
        this.activity = activity;
    }

    public static IntentCallback create(MainActivity activity) {
        return new SecondIntentHandler(activity);
    }

    @Override
    public void onIntentReady(Intent intent) {
        // The intent is forwarded unchanged, so any checks on it are left to startActivitySafely.
        activity.startActivitySafely(intent);
    }
}
