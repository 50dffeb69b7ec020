package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Passes each emitted list on to the fragment's reloadIfChanged.
 */
final class FilterListAction implements rx.b.b_2 {
    private final TvFragment fragment;

    private FilterListAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(TvFragment fragment) {
        return new FilterListAction(fragment);
    }

    @Override
    public void a(Object obj) {
        this.fragment.reloadIfChanged((List) obj);
    }
}
