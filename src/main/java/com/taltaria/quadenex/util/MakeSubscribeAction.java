/*
 * Captures the owning PurchaseManager, a subscription and a context, so that owner's
 * handleSubscribeResponse receives them with each emitted MakeSubscribeResponse.
 */
package com.taltaria.quadenex.util;

import android.content.Context;

import com.taltaria.quadenex.api.responses.MakeSubscribeResponse;

final class MakeSubscribeAction implements rx.functions.Action1 {
    private final PurchaseManager owner;
    private final PurchaseItem subscription;
    private final Context context;

    private MakeSubscribeAction(PurchaseManager owner, PurchaseItem subscription, Context context) {
        this.owner = owner;
        this.subscription = subscription;
        this.context = context;
    }

    public static rx.functions.Action1 create(PurchaseManager owner, PurchaseItem subscription, Context context) {
        return new MakeSubscribeAction(owner, subscription, context);
    }

    @Override
    public void call(Object obj) {
        // Unlike the purchase actions, this calls an instance method, so responses go to the
        // specific PurchaseManager passed to create().
        this.owner.handleSubscribeResponse(this.subscription, this.context, (MakeSubscribeResponse) obj);
    }
}
