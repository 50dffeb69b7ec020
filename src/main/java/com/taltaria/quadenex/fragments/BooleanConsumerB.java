package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * Casts each item to Boolean and forwards it through a different access method than
 * BooleanConsumer.
 */
final class BooleanConsumerB implements b_2 {

    private BooleanConsumerB(EpgFragment owner) {
        this.owner = owner;
    }

    public static b_2 create(EpgFragment owner) {
        return new BooleanConsumerB(owner);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$6200(owner, (Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
