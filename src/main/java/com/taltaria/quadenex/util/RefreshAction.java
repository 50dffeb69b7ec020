package com.taltaria.quadenex.util;

/**
 * Stateless, so one shared instance serves every subscription; it calls logSubscribeSent.
 */
final class RefreshAction implements rx.b.a_2 {
    private static final RefreshAction INSTANCE = new RefreshAction();

    private RefreshAction() {
    }

    public static rx.b.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        PurchaseManager.logSubscribeSent();
    }
}
