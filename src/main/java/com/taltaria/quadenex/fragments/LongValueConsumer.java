/*
 * Action1 that casts each emitted value to Epg and passes it to EpgFragment's onCurrentEpgLoaded,
 * together with the long sessionId fixed at creation. Every emission reaching one instance
 * therefore carries the same id.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Epg;

import rx.functions.Action1;

final class LongValueConsumer implements Action1 {

    private LongValueConsumer(EpgFragment owner, long sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    public static Action1 create(EpgFragment owner, long sessionId) {
        return new LongValueConsumer(owner, sessionId);
    }

    @Override
    public void call(Object obj) {
        owner.onCurrentEpgLoaded(sessionId, (Epg) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
    private final long sessionId;
}
