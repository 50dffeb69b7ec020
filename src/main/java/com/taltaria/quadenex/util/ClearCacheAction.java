package com.taltaria.quadenex.util;

/**
 * Stateless shared instance; runs logPurchaseSent when invoked.
 */
final class ClearCacheAction implements rx.b.a_2 {
    private static final ClearCacheAction INSTANCE = new ClearCacheAction();

    private ClearCacheAction() {
    }

    public static rx.b.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        PurchaseManager.logPurchaseSent();
    }
}
