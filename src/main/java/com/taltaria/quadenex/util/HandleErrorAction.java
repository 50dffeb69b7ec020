/*
 * Shared RxJava Action1 that casts its argument to Throwable and hands it to
 * PurchaseManager.logServicesReloadError.
 */
package com.taltaria.quadenex.util;

final class HandleErrorAction implements rx.functions.Action1 {
    private static final HandleErrorAction INSTANCE = new HandleErrorAction();

    private HandleErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.logServicesReloadError((Throwable) obj);
    }
}
