package com.taltaria.quadenex.util;

final class NotifyErrorAction implements rx.b.b_2 {
    private static final NotifyErrorAction INSTANCE = new NotifyErrorAction();

    private NotifyErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logPriceError((Throwable) obj);
    }
}
