/*
 * Captures a purchase and a context so the static PurchaseManager.handlePurchaseResponse receives
 * both with each emitted MakePurchaseResponse.
 */
package com.taltaria.quadenex.util;

import android.content.Context;

import com.taltaria.quadenex.api.responses.MakePurchaseResponse;

final class MakePurchaseAction implements rx.functions.Action1 {
    private final PurchaseItem purchase;
    private final Context context;

    private MakePurchaseAction(PurchaseItem purchase, Context context) {
        this.purchase = purchase;
        this.context = context;
    }

    public static rx.functions.Action1 create(PurchaseItem purchase, Context context) {
        return new MakePurchaseAction(purchase, context);
    }

    @Override
    public void call(Object obj) {
        // A value of any other type throws ClassCastException before the handler runs.
        PurchaseManager.handlePurchaseResponse(this.purchase, this.context, (MakePurchaseResponse) obj);
    }
}
