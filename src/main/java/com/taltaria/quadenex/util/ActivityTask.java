package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;

/**
 * Runnable that keeps the activity passed to of() and hands it to EpgNavigator.refreshChannelActivity when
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
        EpgNavigator.refreshChannelActivity(activity);
    }
}
