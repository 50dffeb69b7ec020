/*
 * Stateless singleton Action1 that casts each received value to Throwable and hands it to
 * SerieDetailsFragment.logMediaPositionError2; create always returns the shared instance.
 */
package com.taltaria.quadenex.fragments;

final class ErrorHandlerCallback implements rx.functions.Action1 {
    private static final ErrorHandlerCallback INSTANCE = new ErrorHandlerCallback();

    private ErrorHandlerCallback() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object param) {
        SerieDetailsFragment.logMediaPositionError2((Throwable) param);
    }
}
