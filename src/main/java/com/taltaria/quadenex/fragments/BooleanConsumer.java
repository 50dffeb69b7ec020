package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * Casts each item to Boolean and passes it to the owning EpgFragment through a static access
 * method.
 */
final class BooleanConsumer implements b_2 {

    private BooleanConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static b_2 create(EpgFragment owner) {
        return new BooleanConsumer(owner);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$5200(owner, (Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
