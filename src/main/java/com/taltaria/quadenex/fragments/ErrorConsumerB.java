package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * Error callback that casts each item to Throwable, so any other type throws ClassCastException.
 */
final class ErrorConsumerB implements b_2 {

    private ErrorConsumerB(EpgFragment owner) {
        this.owner = owner;
    }

    public static b_2 create(EpgFragment owner) {
        return new ErrorConsumerB(owner);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$6700(owner, (Throwable) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
