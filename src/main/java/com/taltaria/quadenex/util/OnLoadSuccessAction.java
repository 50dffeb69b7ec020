package com.taltaria.quadenex.util;

import android.content.Context;

/**
 * Binds profileId and context so that reloadServices receives them with the loaded value.
 */
final class OnLoadSuccessAction implements rx.Observable.OnSubscribe {
    private final PurchaseManager owner;
    private final long profileId;
    private final Context context;

    private OnLoadSuccessAction(PurchaseManager owner, long profileId, Context context) {
        this.owner = owner;
        this.profileId = profileId;
        this.context = context;
    }

    public static rx.Observable.OnSubscribe create(PurchaseManager owner, long profileId, Context context) {
        return new OnLoadSuccessAction(owner, profileId, context);
    }

    @Override
    public void call(Object obj) {
        // The argument is cast to rx.Subscriber before it is handed on.
        this.owner.reloadServices(this.profileId, this.context, (rx.Subscriber) obj);
    }
}
