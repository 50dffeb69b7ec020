/*
 * Shared, stateless RxJava error callback. Its single instance casts each received object to
 * Throwable and forwards it to MoviesFragment.logCountryError for logging.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class GenresErrorAction implements Action1 {
    private static final GenresErrorAction INSTANCE = new GenresErrorAction();

    private GenresErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        MoviesFragment.logCountryError((Throwable) throwable);
    }
}
