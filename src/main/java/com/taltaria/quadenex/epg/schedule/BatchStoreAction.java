/*
 * Rx subscriber action that passes each emitted list, with the channel id and date captured at
 * creation, to the interactor's handleLoaded, which drops same-start duplicates, notifies the
 * listener and clears the pending key.
 */
package com.taltaria.quadenex.epg.schedule;

import rx.functions.Action1;

import java.util.Date;
import java.util.List;

final class BatchStoreAction implements Action1 {
    private final EpgInteractor interactor;
    private final long channelId;
    private final Date date;

    private BatchStoreAction(EpgInteractor interactor, long channelId, Date date) {
        this.interactor = interactor;
        this.channelId = channelId;
        this.date = date;
    }

    public static Action1 create(EpgInteractor interactor, long channelId, Date date) {
        return new BatchStoreAction(interactor, channelId, date);
    }

    @Override
    public void call(Object results) {
        this.interactor.handleLoaded(this.channelId, this.date, (List) results);
    }
}
