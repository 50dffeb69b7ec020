package com.taltaria.quadenex.util;

final class HandleErrorAction implements rx.b.b_2 {
    private static final HandleErrorAction INSTANCE = new HandleErrorAction();

    private HandleErrorAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logServicesReloadError((Throwable) obj);
    }
}
