package com.taltaria.quadenex.fragments;

/**
 * Passes the value to addFilmError; any argument that is not a String throws ClassCastException.
 */
final class StringLoadCallback implements rx.b.b_2 {
    private final SerieDetailsFragment fragment;

    private StringLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(SerieDetailsFragment fragment) {
        return new StringLoadCallback(fragment);
    }

    @Override
    public void a(Object param) {
        fragment.addFilmError((String) param);
    }
}
