package com.taltaria.quadenex.fragments;

/**
 * Casts the argument to rx.Subscriber before passing it on, so any other type throws ClassCastException.
 */
final class ResultLoadCallback implements rx.Observable.OnSubscribe {
    private final SerieDetailsFragment fragment;

    private ResultLoadCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.Observable.OnSubscribe create(SerieDetailsFragment fragment) {
        return new ResultLoadCallback(fragment);
    }

    @Override
    public void call(Object param) {
        fragment.loadEpisodesAsync((rx.Subscriber) param);
    }
}
