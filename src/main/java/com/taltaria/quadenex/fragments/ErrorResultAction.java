/*
 * Rx error callback for a favourite change. It stores a Channel2 and two indices at creation and
 * hands them, with the Throwable it receives, to EpgFragment.onFavouriteError.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;


import rx.functions.Action1;

final class ErrorResultAction implements Action1 {
    private final EpgFragment fragment;
    private final Channel2    repository;
    /**
     * Both indices are fixed when create is called, so they describe the state at that moment, not
     * the state when the error arrives.
     */
    private final int         firstIndex;
    private final int         secondIndex;

    private ErrorResultAction(EpgFragment fragment, Channel2 repository, int firstIndex, int secondIndex) {
        this.fragment = fragment;
        this.repository = repository;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public static Action1 create(EpgFragment fragment, Channel2 repository, int firstIndex, int secondIndex) {
        return new ErrorResultAction(fragment, repository, firstIndex, secondIndex);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for anything that is not a Throwable.
        fragment.onFavouriteError(repository, firstIndex, secondIndex, (Throwable) o);
    }
}
