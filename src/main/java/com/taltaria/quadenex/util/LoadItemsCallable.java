/*
 * Wraps a PurchaseManager, a key and an activity into a Callable whose result is hasSubscription
 * for that key.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;

import java.util.concurrent.Callable;

/**
 * Defers hasSubscription(key, activity) until call(), so the loading runs on whichever thread invokes
 * the callable.
 */
final class LoadItemsCallable implements Callable {
    private final PurchaseManager owner;
    private final String key;
    private final DataLoadingActivity activity;

    private LoadItemsCallable(PurchaseManager owner, String key, DataLoadingActivity activity) {
        this.owner = owner;
        this.key = key;
        this.activity = activity;
    }

    public static Callable create(PurchaseManager owner, String key, DataLoadingActivity activity) {
        return new LoadItemsCallable(owner, key, activity);
    }

    @Override
    public Object call() throws Exception {
        // Nothing is checked at creation; any exception from hasSubscription propagates out of
        // call() to whatever runs the callable.
        return this.owner.hasSubscription(this.key, this.activity);
    }
}
