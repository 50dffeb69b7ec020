package com.taltaria.quadenex.util;

final class ProcessResultAction implements rx.b.b_2 {
    private static final ProcessResultAction INSTANCE = new ProcessResultAction();

    private ProcessResultAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        // The value is passed on uncast, so this accepts any type, including null.
        PurchaseManager.ignoreResult(obj);
    }
}
