/*
 * Shared RxJava Action1 that casts its argument to Throwable and passes it to
 * PurchaseManager.logPriceError.
 */
package com.taltaria.quadenex.util;

final class NotifyErrorAction implements rx.functions.Action1 {
    private static final NotifyErrorAction INSTANCE = new NotifyErrorAction();

    private NotifyErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.logPriceError((Throwable) obj);
    }
}
