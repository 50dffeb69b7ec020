package com.taltaria.quadenex.fragments;

/**
 * Stateless, so one shared instance serves every caller. The argument must be a Throwable.
 */
final class ErrorLogCallback implements rx.b.b_2 {
    private static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

    private ErrorLogCallback() {
    }

    public static rx.b.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void a(Object param) {
        SerieDetailsFragment.logDescriptionError((Throwable) param);
    }
}
