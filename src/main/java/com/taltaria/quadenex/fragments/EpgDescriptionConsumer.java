/*
 * Adapts EpgFragment's onDescriptionLoaded to a raw RxJava Action1. Each emitted value is cast to
 * EpgDescriptionResponse, so the source it subscribes to must emit that type, or call throws
 * ClassCastException.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.api.responses.EpgDescriptionResponse;

import rx.functions.Action1;

final class EpgDescriptionConsumer implements Action1 {

    private EpgDescriptionConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new EpgDescriptionConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        owner.onDescriptionLoaded((EpgDescriptionResponse) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
