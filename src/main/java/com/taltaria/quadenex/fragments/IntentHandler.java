/*
 * Receives a ready Intent through IntentCallback and hands it to MainActivity.startActivitySafely.
 * It is bound to the activity, not to a fragment.
 */
package com.taltaria.quadenex.fragments;

import android.content.Intent;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.feedback.IntentCallback;


final class IntentHandler implements IntentCallback {
    /**
     * Holding the activity here keeps it reachable for as long as this callback is referenced.
     */
    private final MainActivity activity;

    private IntentHandler(MainActivity activity) {
        this.activity = activity;
    }

    public static IntentCallback create(MainActivity activity) {
        return new IntentHandler(activity);
    }

    @Override
    public void onIntentReady(Intent intent) {
        activity.startActivitySafely(intent);
    }
}
