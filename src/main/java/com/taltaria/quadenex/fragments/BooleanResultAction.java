/*
 * Rx callback that takes a Boolean result and passes it, together with the Channel2 captured at
 * creation, to the static EpgFragment.toggleFavouriteFlag. It holds no fragment reference.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;


import rx.functions.Action1;

final class BooleanResultAction implements Action1 {
    private final Channel2 repository;

    private BooleanResultAction(Channel2 repository) {
        this.repository = repository;
    }

    public static Action1 create(Channel2 repository) {
        return new BooleanResultAction(repository);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for any value that is not a Boolean.
        EpgFragment.toggleFavouriteFlag(repository, (Boolean) o);
    }
}
