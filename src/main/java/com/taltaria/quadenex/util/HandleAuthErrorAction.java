/*
 * Shared RxJava error callback that casts its argument to Throwable and passes it to
 * PurchaseManager.showAbonementPurchaseError; any other value throws ClassCastException.
 */
package com.taltaria.quadenex.util;

final class HandleAuthErrorAction implements rx.functions.Action1 {
    private static final HandleAuthErrorAction INSTANCE = new HandleAuthErrorAction();

    private HandleAuthErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.showAbonementPurchaseError((Throwable) obj);
    }
}
