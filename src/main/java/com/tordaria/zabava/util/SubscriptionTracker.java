/*
 * Holds at most one RxJava Subscription per int key in a SparseArray. track cancels and replaces
 * any subscription already stored under the key. cancel removes the entry and unsubscribes it if
 * it is still active.
 */
package com.tordaria.zabava.util;

import android.util.SparseArray;

import rx.Subscription;

class SubscriptionTracker {

    private SparseArray<Subscription> subscriptions = new SparseArray<>();

    public void cancel(int key) {
        // A key with no entry returns null, and then nothing happens.
        Subscription subscription = subscriptions.get(key, null);
        if (subscription != null) {
            subscriptions.remove(key);
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public void track(int key, Subscription subscription) {
        cancel(key);
        subscriptions.put(key, subscription);
    }
}
