package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.b.b_2;

/**
 * Passes each item as a raw List to the owning EpgFragment. The element types are not checked
 * here.
 */
final class ListConsumer implements b_2 {

    private ListConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static b_2 create(EpgFragment owner) {
        return new ListConsumer(owner);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$5400(owner, (List) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
