/*
 * Stateless singleton Action1 that casts each received value to Throwable and hands it to
 * SerieDetailsFragment.logDescriptionError; create always returns the shared instance.
 */
package com.taltaria.quadenex.fragments;

final class ErrorLogCallback implements rx.functions.Action1 {
    private static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

    private ErrorLogCallback() {
    }

    public static rx.functions.Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object param) {
        SerieDetailsFragment.logDescriptionError((Throwable) param);
    }
}
