package com.taltaria.quadenex.util;

/**
 * Stateless, so one shared instance serves every subscription; it calls logRostelSubscribeSent.
 */
final class RefreshAction implements rx.functions.Action0 {
    private static final RefreshAction INSTANCE = new RefreshAction();

    private RefreshAction() {
    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        PurchaseManager.logRostelSubscribeSent();
    }
}
