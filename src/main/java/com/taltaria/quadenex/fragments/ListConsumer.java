/*
 * Action1 that casts each emitted value to a raw List and passes it to EpgFragment's setEpgList.
 * The element type is unchecked, so a wrong element type surfaces only when the list is read.
 */
package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

final class ListConsumer implements Action1 {

    private ListConsumer(EpgFragment owner) {
        this.owner = owner;
    }

    public static Action1 create(EpgFragment owner) {
        return new ListConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        owner.setEpgList((List) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
