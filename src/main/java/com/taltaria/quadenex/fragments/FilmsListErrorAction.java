/*
 * Shared, stateless RxJava error callback. Its single instance casts each received object to
 * Throwable and forwards it to MoviesFragment.logYearError for logging.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class FilmsListErrorAction implements Action1 {
    private static final FilmsListErrorAction INSTANCE = new FilmsListErrorAction();

    private FilmsListErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        MoviesFragment.logYearError((Throwable) throwable);
    }
}
