package com.taltaria.quadenex.util;

import com.taltaria.quadenex.activities.DataLoadingActivity;

/**
 * Binds the activity so that handleSuccess receives it with the value passed to a().
 */
final class OnSuccessAction implements rx.c_2.a_2 {
    private final PurchaseManager owner;
    private final DataLoadingActivity activity;

    private OnSuccessAction(PurchaseManager owner, DataLoadingActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public static rx.c_2.a_2 create(PurchaseManager owner, DataLoadingActivity activity) {
        return new OnSuccessAction(owner, activity);
    }

    @Override
    public void a(Object obj) {
        this.owner.handleSuccess(this.activity, (rx.i) obj);
    }
}
