package com.taltaria.quadenex.util;

final class ReportErrorAction implements rx.b.b_2 {
    private static final ReportErrorAction INSTANCE = new ReportErrorAction();

    private ReportErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logReloadPurchasesError((Throwable) obj);
    }
}
