package com.taltaria.quadenex.util;

import com.taltaria.quadenex.api.responses.MakePurchaseByAbonementResponse;

final class MakePurchaseByAbonementAction implements rx.b.b_2 {
    private final PurchaseItem purchase;

    private MakePurchaseByAbonementAction(PurchaseItem purchase) {
        this.purchase = purchase;
    }

    public static rx.b.b_2 create(PurchaseItem purchase) {
        return new MakePurchaseByAbonementAction(purchase);
    }

    @Override
    public void a(Object obj) {
        // Any argument that is not a MakePurchaseByAbonementResponse throws ClassCastException.
        PurchaseManager.handleAbonementPurchaseResponse(this.purchase, (MakePurchaseByAbonementResponse) obj);
    }
}
