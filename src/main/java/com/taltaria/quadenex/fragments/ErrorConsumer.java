/*
 * Error handler for a raw Action1 that casts the emitted object to Throwable and passes it to
 * EpgFragment's onFavouriteToggleError. It keeps a reference to the fragment captured at creation.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {

    private ErrorConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new ErrorConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        owner.onFavouriteToggleError((Throwable) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
