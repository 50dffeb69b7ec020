package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;

/**
 * Runnable that keeps the activity passed to of() and hands it to ActivityHelper.access$3300 when
 * run.
 */
final class ActivityTask implements Runnable {

    private final DataLoadingActivity activity;

    private ActivityTask(DataLoadingActivity activity) {
        this.activity = activity;
    }

    public static Runnable of(DataLoadingActivity activity) {
        return new ActivityTask(activity);
    }

    @Override
    public void run() {
        ActivityHelper.access$3300(activity);
    }
}
