/*
 * Adapts PurchaseManager.logRostelPurchaseSent to RxJava's no-argument Action0 through one shared
 * instance, usable wherever an Action0 is expected.
 */
package com.taltaria.quadenex.util;

/**
 * Stateless shared instance; runs logRostelPurchaseSent when invoked.
 */
final class ClearCacheAction implements rx.functions.Action0 {
    private static final ClearCacheAction INSTANCE = new ClearCacheAction();

    private ClearCacheAction() {
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        PurchaseManager.logRostelPurchaseSent();
    }
}
