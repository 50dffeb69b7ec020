package com.taltaria.quadenex.fragments;

/**
 * Casts the argument to rx.i before passing it on, so any other type throws ClassCastException.
 */
final class ResultLoadCallback implements rx.c_2.a_2 {
    private final SerieDetailsFragment fragment;

    private ResultLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.c_2.a_2 create(SerieDetailsFragment fragment) {
        return new ResultLoadCallback(fragment);
    }

    @Override
    public void a(Object param) {
        fragment.loadEpisodesAsync((rx.i) param);
    }
}
