/*
 * Single shared error handler for Rx subscriptions that casts each value to Throwable and logs it
 * through EpgInteractor.logLoadError.
 */
package com.taltaria.quadenex.epg.schedule;

import rx.functions.Action1;

final class LogErrorAction implements Action1 {
    private static final LogErrorAction INSTANCE;

    static {
        INSTANCE = (new LogErrorAction());
    }

    private LogErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        EpgInteractor.logLoadError((Throwable) throwable);
    }
}
