/*
 * Error handler for a raw Action1 that casts the emitted object to Throwable and passes it to
 * EpgFragment's onMediaPositionError. It keeps a reference to the fragment captured at creation.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class ErrorConsumerB implements Action1 {

    private ErrorConsumerB(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new ErrorConsumerB(owner);
    }

    @Override
    public void call(Object obj) {
        owner.onMediaPositionError((Throwable) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
