/*
 * Shared, stateless RxJava error callback. Its single instance casts each received object to
 * Throwable and hands it to MoviesFragment.logRatingError, so nothing else is done with the error
 * here.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class CartoonsListErrorAction implements Action1 {
    private static final CartoonsListErrorAction INSTANCE = new CartoonsListErrorAction();

    private CartoonsListErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        MoviesFragment.logRatingError((Throwable) throwable);
    }
}
