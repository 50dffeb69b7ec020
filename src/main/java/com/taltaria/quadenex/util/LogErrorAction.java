package com.taltaria.quadenex.util;

final class LogErrorAction implements rx.b.b_2 {
    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logSubscribeError((Throwable) obj);
    }
}
