package com.taltaria.quadenex.util;

final class HandleAuthErrorAction implements rx.b.b_2 {
    private static final HandleAuthErrorAction INSTANCE = new HandleAuthErrorAction();

    private HandleAuthErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.showAbonementPurchaseError((Throwable) obj);
    }
}
