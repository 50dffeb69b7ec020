package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Binds a TvFragment and a list so a load error is handled together with that list.
 */
final class FiltersErrorHandler implements rx.b.b_2 {
    private final TvFragment fragment;
    private final List items;

    private FiltersErrorHandler(TvFragment tvFragment, List ruChannels) {
        fragment = tvFragment;
        items = ruChannels;
    }

    public static rx.b.b_2 create(TvFragment tvFragment, List ruChannels) {
        return new FiltersErrorHandler(tvFragment, ruChannels);
    }

    @Override
    public void a(Object obj) {
        fragment.handleLoadError(items, (Throwable) obj);
    }
}
