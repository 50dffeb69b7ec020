package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

import rx.b.b_2;

/**
 * Binds one Channel2 at creation. Each Boolean result is passed, with that channel, to the owner's
 * handleChannelResult.
 */
final class ItemBooleanConsumer implements b_2 {

    private ItemBooleanConsumer(EpgFragment owner, Channel2 item) {
        this.owner = owner;
        this.item = item;
    }

    public static b_2 create(EpgFragment owner, Channel2 item) {
        return new ItemBooleanConsumer(owner, item);
    }

    @Override
    public void a(Object obj) {
        owner.handleChannelResult(item, (Boolean) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
    private final Channel2 item;
}
