package com.taltaria.quadenex.fragments;

import rx.b.a_2;

/**
 * Completion action that calls onLoadingFinished on the owning EpgFragment, with no arguments.
 */
final class ActionWrapper implements a_2 {

    private ActionWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static a_2 create(EpgFragment owner) {
        return new ActionWrapper(owner);
    }

    @Override
    public void a() {
        owner.onLoadingFinished();
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
