package com.tordaria.zabava.util;

import android.util.SparseArray;

class SubscriptionTracker {

    private SparseArray<rx.j> subscriptions = new SparseArray<>();

    /**
     * Removes the entry and unsubscribes only if the subscription is still active.
     */
    public void cancel(int key) {
        rx.j subscription = subscriptions.get(key, null);
        if (subscription != null) {
            subscriptions.remove(key);
            if (!subscription.b()) {
                subscription.K_();
            }
        }
    }

    /**
     * At most one subscription per key; tracking a key again cancels the earlier one first.
     */
    public void track(int key, rx.j subscription) {
        cancel(key);
        subscriptions.put(key, subscription);
    }
}
