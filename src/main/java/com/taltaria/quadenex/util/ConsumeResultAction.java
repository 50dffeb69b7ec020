/*
 * Stateless shared RxJava Action1 that forwards each value it receives, unchanged, to
 * PurchaseManager.logServicesLoaded.
 */
package com.taltaria.quadenex.util;

final class ConsumeResultAction implements rx.functions.Action1 {
    private static final ConsumeResultAction INSTANCE = new ConsumeResultAction();

    private ConsumeResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.logServicesLoaded(obj);
    }
}
