/*
 * RxJava callback built only through create; it keeps its TvFragment for as long as the
 * subscription holds the action.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Passes each emitted list on to the fragment's onFavouritesReloaded.
 */
final class FilterListAction implements rx.functions.Action1 {
    private final TvFragment fragment;

    private FilterListAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(TvFragment fragment) {
        return new FilterListAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // The cast is to a raw List, so the element type is not checked here; a non-List emission
        // throws ClassCastException.
        this.fragment.onFavouritesReloaded((List) obj);
    }
}
