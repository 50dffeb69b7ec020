/*
 * Turns PurchaseManager.queryPurchases into an RxJava OnSubscribe, so each subscription runs the
 * query for the captured activity.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;

/**
 * Binds the activity so that queryPurchases receives it with the value passed to call().
 */
final class OnSuccessAction implements rx.Observable.OnSubscribe {
    private final PurchaseManager owner;
    private final DataLoadingActivity activity;

    private OnSuccessAction(PurchaseManager owner, DataLoadingActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public static rx.Observable.OnSubscribe create(PurchaseManager owner, DataLoadingActivity activity) {
        return new OnSuccessAction(owner, activity);
    }

    @Override
    public void call(Object obj) {
        // The subscriber from each subscription is handed on, so queryPurchases emits directly to
        // it.
        this.owner.queryPurchases(this.activity, (rx.Subscriber) obj);
    }
}
