/*
 * A single shared Action0 that LoadingDataService passes as the completion callback of the
 * purchases-only load. call() forwards to LoadingDataService.onPurchasesLoaded.
 */
package com.taltaria.quadenex.services;

final class PurchasesCallback implements rx.functions.Action0 {
    private static final PurchasesCallback instance = new PurchasesCallback();

    private PurchasesCallback() {
    }

    public static rx.functions.Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        LoadingDataService.onPurchasesLoaded();
    }
}
