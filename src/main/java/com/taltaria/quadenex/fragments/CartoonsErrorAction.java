/*
 * Shared, stateless RxJava error callback. Its single instance casts each received object to
 * Throwable and passes it to ContentFragment.logLoadError, which logs it through Timber.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class CartoonsErrorAction implements Action1 {
    private static final CartoonsErrorAction INSTANCE = new CartoonsErrorAction();

    private CartoonsErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ContentFragment.logLoadError((Throwable) throwable);
    }
}
