/*
 * Action1 that pairs each emitted Boolean with the Channel2 fixed at creation and passes both to
 * EpgFragment's onFavouriteStateLoaded. Using one consumer per channel keeps each result tied to
 * the channel it was requested for.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

import rx.functions.Action1;

final class ItemBooleanConsumer implements Action1 {

    private ItemBooleanConsumer(EpgFragment owner, Channel2 item) {
        this.owner = owner;
        this.item = item;
    }

    public static Action1 create(EpgFragment owner, Channel2 item) {
        return new ItemBooleanConsumer(owner, item);
    }

    @Override
    public void call(Object obj) {
        owner.onFavouriteStateLoaded(item, (Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
    private final Channel2 item;
}
