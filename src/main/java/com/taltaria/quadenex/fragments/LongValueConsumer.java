package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Epg;

import rx.b.b_2;

/**
 * Captures a long id at creation. It passes that id, with each item cast to Epg, to the owning
 * EpgFragment.
 */
final class LongValueConsumer implements b_2 {

    private LongValueConsumer(EpgFragment owner, long sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    public static b_2 create(EpgFragment owner, long sessionId) {
        return new LongValueConsumer(owner, sessionId);
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$3800(owner, sessionId, (Epg) obj);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
    private final long sessionId;
}
