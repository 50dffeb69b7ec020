/*
 * Adapts EpgFragment's showPriceState to a raw RxJava Action1 by casting each emitted value to
 * Boolean. An emission of any other type throws ClassCastException inside call.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class BooleanConsumerB implements Action1 {

    private BooleanConsumerB(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new BooleanConsumerB(owner);
    }

    @Override
    public void call(Object obj) {
        owner.showPriceState((Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
