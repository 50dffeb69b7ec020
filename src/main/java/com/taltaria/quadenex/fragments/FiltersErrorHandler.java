/*
 * Error callback that binds a list at create time and passes it, with the emitted Throwable, to
 * the fragment's onFavouritesLoadError, so the fragment gets the bound list back alongside the
 * failure.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

final class FiltersErrorHandler implements rx.functions.Action1 {
    private final TvFragment fragment;
    private final List items;

    private FiltersErrorHandler(TvFragment tvFragment, List ruChannels) {
        fragment = tvFragment;
        items = ruChannels;
    }

    public static rx.functions.Action1 create(TvFragment tvFragment, List ruChannels) {
        return new FiltersErrorHandler(tvFragment, ruChannels);
    }

    @Override
    public void call(Object obj) {
        fragment.onFavouritesLoadError(items, (Throwable) obj);
    }
}
