/*
 * Stateless singleton Action1 that casts its argument to Throwable and passes it to
 * SerieDetailsFragment.logGenreError; create always returns that same instance.
 */
package com.taltaria.quadenex.fragments;

final class ErrorCallback implements rx.functions.Action1 {
    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object param) {
        SerieDetailsFragment.logGenreError((Throwable) param);
    }
}
