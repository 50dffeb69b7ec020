/*
 * Stateless shared RxJava Action0 that calls PurchaseManager.logAbonementPurchaseSent each time it
 * is invoked.
 */
package com.taltaria.quadenex.util;

final class FinishAction implements rx.functions.Action0 {
    private static final FinishAction INSTANCE = new FinishAction();

    private FinishAction() {
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        PurchaseManager.logAbonementPurchaseSent();
    }
}
