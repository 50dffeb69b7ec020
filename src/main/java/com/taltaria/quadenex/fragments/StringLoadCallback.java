/*
 * Action1 bound to one SerieDetailsFragment that casts each emitted value to String and passes it
 * to addFilmError; a value of any other type throws ClassCastException.
 */
package com.taltaria.quadenex.fragments;

final class StringLoadCallback implements rx.functions.Action1 {
    private final SerieDetailsFragment fragment;

    private StringLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SerieDetailsFragment fragment) {
        return new StringLoadCallback(fragment);
    }

    @Override
    public void call(Object param) {
        fragment.addFilmError((String) param);
    }
}
