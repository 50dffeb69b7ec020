package com.taltaria.quadenex.fragments;

/**
 * Single stateless instance. It casts the argument to Throwable and hands it to
 * logMediaPositionError2.
 */
final class ErrorHandlerCallback implements rx.b.b_2 {
    private static final ErrorHandlerCallback INSTANCE = new ErrorHandlerCallback();

    private ErrorHandlerCallback() {
    }

    public static rx.b.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void a(Object param) {
        SerieDetailsFragment.logMediaPositionError2((Throwable) param);
    }
}
