package com.taltaria.quadenex.util;

import android.content.Context;

import com.taltaria.quadenex.api.responses.MakePurchaseResponse;

final class MakePurchaseAction implements rx.b.b_2 {
    private final PurchaseItem purchase;
    private final Context context;

    private MakePurchaseAction(PurchaseItem purchase, Context context) {
        this.purchase = purchase;
        this.context = context;
    }

    public static rx.b.b_2 create(PurchaseItem purchase, Context context) {
        return new MakePurchaseAction(purchase, context);
    }

    @Override
    public void a(Object obj) {
        // The handler is static; purchase and context are fixed when the action is created.
        PurchaseManager.handlePurchaseResponse(this.purchase, this.context, (MakePurchaseResponse) obj);
    }
}
