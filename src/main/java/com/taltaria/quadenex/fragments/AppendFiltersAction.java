package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Binds a TvFragment and a list so the list emitted later reaches onFavouritesLoaded together with
 * the bound one.
 */
final class AppendFiltersAction implements rx.functions.Action1 {
    private final TvFragment fragment;
    private final List items;

    private AppendFiltersAction(TvFragment tvFragment, List ruChannels) {
        fragment = tvFragment;
        items = ruChannels;
    }

    public static rx.functions.Action1 create(TvFragment tvFragment, List ruChannels) {
        return new AppendFiltersAction(tvFragment, ruChannels);
    }

    @Override
    public void call(Object obj) {
        fragment.onFavouritesLoaded(items, (List) obj);
    }
}
