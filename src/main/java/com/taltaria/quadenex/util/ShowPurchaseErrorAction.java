package com.taltaria.quadenex.util;

final class ShowPurchaseErrorAction implements rx.b.b_2 {
    private static final ShowPurchaseErrorAction INSTANCE = new ShowPurchaseErrorAction();

    private ShowPurchaseErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logPurchaseError((Throwable) obj);
    }
}
