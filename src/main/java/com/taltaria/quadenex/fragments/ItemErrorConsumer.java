/*
 * Error counterpart to ItemBooleanConsumer. It casts each emitted object to Throwable and hands
 * it, together with the Channel2 captured at creation, to EpgFragment's onFavouriteStateError.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

import rx.functions.Action1;

final class ItemErrorConsumer implements Action1 {

    private ItemErrorConsumer(EpgFragment owner, Channel2 item) {
        this.owner = owner;
        this.item = item;
    }

    public static Action1 create(EpgFragment owner, Channel2 item) {
        return new ItemErrorConsumer(owner, item);
    }

    @Override
    public void call(Object obj) {
        owner.onFavouriteStateError(item, (Throwable) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
    private final Channel2 item;
}
