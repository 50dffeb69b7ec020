/*
 * Shared RxJava Action1 that casts its argument to Throwable and passes it to
 * PurchaseManager.logReloadPurchasesError.
 */
package com.taltaria.quadenex.util;

final class ReportErrorAction implements rx.functions.Action1 {
    private static final ReportErrorAction INSTANCE = new ReportErrorAction();

    private ReportErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.logReloadPurchasesError((Throwable) obj);
    }
}
