/*
 * RxJava callback built only through the static create factory; it holds its TvFragment for as
 * long as the subscription keeps the action.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Passes each list emitted for a TvFragment on to onSubjectsLoaded.
 */
final class FilterListUpdateAction implements rx.functions.Action1 {
    private final TvFragment fragment;

    private FilterListUpdateAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(TvFragment fragment) {
        return new FilterListUpdateAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // The cast is to a raw List, so elements are not checked here; a non-List value throws
        // ClassCastException.
        this.fragment.onSubjectsLoaded((List) obj);
    }
}
