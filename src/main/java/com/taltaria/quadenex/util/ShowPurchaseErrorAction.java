/*
 * Shared RxJava error callback that casts its argument to Throwable and passes it to
 * PurchaseManager.logRostelPurchaseError; a non-Throwable value throws ClassCastException.
 */
package com.taltaria.quadenex.util;

final class ShowPurchaseErrorAction implements rx.functions.Action1 {
    private static final ShowPurchaseErrorAction INSTANCE = new ShowPurchaseErrorAction();

    private ShowPurchaseErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.logRostelPurchaseError((Throwable) obj);
    }
}
