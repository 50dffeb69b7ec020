package com.taltaria.quadenex.util;

final class LogErrorAction implements rx.functions.Action1 {
    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        // The argument must be a Throwable, or ClassCastException is thrown.
        PurchaseManager.logRostelSubscribeError((Throwable) obj);
    }
}
