package com.taltaria.quadenex.fragments;

/**
 * Single stateless instance. The argument must be a Throwable and is passed to logGenreError.
 */
final class ErrorCallback implements rx.b.b_2 {
    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static rx.b.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void a(Object param) {
        SerieDetailsFragment.logGenreError((Throwable) param);
    }
}
