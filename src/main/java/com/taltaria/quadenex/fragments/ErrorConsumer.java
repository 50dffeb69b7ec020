package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * Error callback. Each item is cast to Throwable, so any other type throws ClassCastException.
 */
final class ErrorConsumer implements b_2 {

    private ErrorConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static b_2 create(EpgFragment owner) {
        return new ErrorConsumer(owner);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$6300(owner, (Throwable) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
