/*
 * Lets feedback code hand a finished Intent back to the TV player activity, which launches it with
 * startActivity as soon as onIntentReady is called.
 */
package com.taltaria.quadenex.activities;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;


final class IntentStarter implements IntentCallback {
    private final FullscreenTvPlayerActivity activity;

    private IntentStarter(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static IntentCallback create(FullscreenTvPlayerActivity activity) {
        return new IntentStarter(activity);
    }

    @Override
    public void onIntentReady(Intent intent) {
        this.activity.startActivity(intent);
    }
}
