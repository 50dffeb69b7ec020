package com.taltaria.quadenex.services;

/**
 * Stateless singleton callback for LoadPurchasesOnly. It forwards to
 * LoadingDataService.onPurchasesLoaded.
 */
final class PurchasesCallback implements rx.b.a_2 {
    private static final PurchasesCallback instance = new PurchasesCallback();

    private PurchasesCallback() {
    }

    public static rx.b.a_2 getInstance() {
        return instance;
    }

    @Override
    public void a() {
        LoadingDataService.onPurchasesLoaded();
    }
}
