package com.taltaria.quadenex.activities;


final class ActivityErrorAction implements rx.b.b_2 {
    private static final ActivityErrorAction INSTANCE;

    private ActivityErrorAction() {
    }

    static {
        INSTANCE = new ActivityErrorAction();
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        FullscreenPlayerActivity.logError((Throwable) obj);
    }
}
