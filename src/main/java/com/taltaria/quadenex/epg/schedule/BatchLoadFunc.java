/*
 * Rx map step for one channel and date: it hands a day's loaded program list to the interactor's
 * batchAndCache with the channel id and date captured at creation.
 */
package com.taltaria.quadenex.epg.schedule;

import rx.functions.Func1;

import java.util.Date;
import java.util.List;

final class BatchLoadFunc implements Func1 {
    private final EpgInteractor interactor;
    private final long channelId;
    private final Date date;

    private BatchLoadFunc(EpgInteractor interactor, long channelId, Date date) {
        this.interactor = interactor;
        this.channelId = channelId;
        this.date = date;
    }

    public static Func1 create(EpgInteractor interactor, long channelId, Date date) {
        return new BatchLoadFunc(interactor, channelId, date);
    }

    @Override
    public Object call(Object results) {
        Object batched;
        // The step emits batchAndCache's return value, so the next step receives the channel's
        // whole batched list, not the raw day list.
        batched = this.interactor.batchAndCache((List<com.taltaria.quadenex.database.model.Epg>) results, channelId, date);
        return batched;
    }
}
