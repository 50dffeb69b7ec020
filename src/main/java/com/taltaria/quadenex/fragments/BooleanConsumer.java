/*
 * Adapts EpgFragment's onFavouriteToggled to a raw RxJava Action1 by casting each emitted value to
 * Boolean. An emission of any other type throws ClassCastException inside call.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class BooleanConsumer implements Action1 {

    private BooleanConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new BooleanConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        owner.onFavouriteToggled((Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
