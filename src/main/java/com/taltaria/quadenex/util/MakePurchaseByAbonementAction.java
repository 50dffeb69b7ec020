/*
 * Captures one purchase so the static PurchaseManager.handleAbonementPurchaseResponse receives it
 * together with each emitted MakePurchaseByAbonementResponse.
 */
package com.taltaria.quadenex.util;

import com.taltaria.quadenex.api.responses.MakePurchaseByAbonementResponse;

final class MakePurchaseByAbonementAction implements rx.functions.Action1 {
    private final PurchaseItem purchase;

    private MakePurchaseByAbonementAction(PurchaseItem purchase) {
        this.purchase = purchase;
    }

    public static rx.functions.Action1 create(PurchaseItem purchase) {
        return new MakePurchaseByAbonementAction(purchase);
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.handleAbonementPurchaseResponse(this.purchase, (MakePurchaseByAbonementResponse) obj);
    }
}
