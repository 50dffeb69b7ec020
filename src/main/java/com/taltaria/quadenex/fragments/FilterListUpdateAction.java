package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Passes each list emitted for a TvFragment on to setSubjectChannels.
 */
final class FilterListUpdateAction implements rx.b.b_2 {
    private final TvFragment fragment;

    private FilterListUpdateAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(TvFragment fragment) {
        return new FilterListUpdateAction(fragment);
    }

    @Override
    public void a(Object obj) {
        this.fragment.setSubjectChannels((List) obj);
    }
}
