package com.taltaria.quadenex.util;

/**
 * Stateless shared instance; runs logAbonementPurchaseSent when invoked.
 */
final class FinishAction implements rx.b.a_2 {
    private static final FinishAction INSTANCE = new FinishAction();

    private FinishAction() {
    }

    public static rx.b.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        PurchaseManager.logAbonementPurchaseSent();
    }
}
