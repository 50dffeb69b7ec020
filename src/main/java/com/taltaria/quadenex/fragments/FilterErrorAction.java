/*
 * RxJava error callback built only through create; it keeps its TvFragment for as long as the
 * subscription holds the action.
 */
package com.taltaria.quadenex.fragments;

/**
 * Passes each emitted error on to the fragment's onFavouritesReloadError.
 */
final class FilterErrorAction implements rx.functions.Action1 {
    private final TvFragment fragment;

    private FilterErrorAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(TvFragment fragment) {
        return new FilterErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if anything other than a Throwable is emitted.
        this.fragment.onFavouritesReloadError((Throwable) obj);
    }
}
