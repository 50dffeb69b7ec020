/*
 * Action1 bound to one SerieDetailsFragment that casts each emitted value to a raw List and passes
 * it to setMoviesData; a value of any other type throws ClassCastException.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

final class ListLoadCallback implements rx.functions.Action1 {
    private final SerieDetailsFragment fragment;

    private ListLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SerieDetailsFragment fragment) {
        return new ListLoadCallback(fragment);
    }

    @Override
    public void call(Object param) {
        fragment.setMoviesData((List) param);
    }
}
