package com.taltaria.quadenex.util;

final class ConsumeResultAction implements rx.b.b_2 {
    private static final ConsumeResultAction INSTANCE = new ConsumeResultAction();

    private ConsumeResultAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The value is passed on uncast, so this accepts any type, including null.
        PurchaseManager.logServicesLoaded(obj);
    }
}
