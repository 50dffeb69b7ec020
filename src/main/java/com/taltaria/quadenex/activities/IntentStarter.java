package com.taltaria.quadenex.activities;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

import java.lang.invoke.LambdaForm$Hidden;

final class IntentStarter implements IntentCallback {
    private final FullscreenTvPlayerActivity activity;

    private IntentStarter(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static IntentCallback create(FullscreenTvPlayerActivity activity) {
        return new IntentStarter(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onIntentReady(Intent intent) {
        this.activity.startActivity(intent);
    }
}
