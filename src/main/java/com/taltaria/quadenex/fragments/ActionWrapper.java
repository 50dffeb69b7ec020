/*
 * Adapts EpgFragment's onMediaPositionsLoaded to an RxJava Action0, so it can be passed wherever a
 * no-argument callback is expected. Calling it invokes onMediaPositionsLoaded on the fragment
 * captured at creation.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action0;

final class ActionWrapper implements Action0 {

    private ActionWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action0 create(EpgFragment owner) {
        return new ActionWrapper(owner);
    }

    @Override
    public void call() {
        owner.onMediaPositionsLoaded();
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
