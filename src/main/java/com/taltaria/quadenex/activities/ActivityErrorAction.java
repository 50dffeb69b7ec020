/*
 * Shared, stateless RxJava Action1 that casts each item to Throwable and passes it to the static
 * FullscreenPlayerActivity.logError, so one instance can serve every subscription.
 */
package com.taltaria.quadenex.activities;


final class ActivityErrorAction implements rx.functions.Action1 {
    private static final ActivityErrorAction INSTANCE;

    private ActivityErrorAction() {
    }

    static {
        INSTANCE = new ActivityErrorAction();
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        FullscreenPlayerActivity.logError((Throwable) obj);
    }
}
