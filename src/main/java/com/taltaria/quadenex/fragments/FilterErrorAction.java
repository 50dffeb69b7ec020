package com.taltaria.quadenex.fragments;

/**
 * Passes each emitted error on to the fragment's onReloadError.
 */
final class FilterErrorAction implements rx.b.b_2 {
    private final TvFragment fragment;

    private FilterErrorAction(TvFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b_2 create(TvFragment fragment) {
        return new FilterErrorAction(fragment);
    }

    @Override
    public void a(Object obj) {
        this.fragment.onReloadError((Throwable) obj);
    }
}
