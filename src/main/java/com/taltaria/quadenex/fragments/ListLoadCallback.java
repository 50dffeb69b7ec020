package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Hands the received list to setMoviesData unchecked; any argument that is not a List throws
 * ClassCastException.
 */
final class ListLoadCallback implements rx.b.b_2 {
    private final SerieDetailsFragment fragment;

    private ListLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(SerieDetailsFragment fragment) {
        return new ListLoadCallback(fragment);
    }

    @Override
    public void a(Object param) {
        fragment.setMoviesData((List) param);
    }
}
