/*
 * Captures a date and a channel id for EpgRepository.observePrograms and runs loadPrograms only on
 * subscription, so the day window is computed from the stored date at that point. create takes the
 * date before channelId, matching the constructor, while observePrograms takes channelId first.
 */
package com.tordaria.zabava.content;

import java.util.Date;
import java.util.concurrent.Callable;

final class ProgramsByTimeCallable implements Callable {
    private final EpgRepository repository;
    private final Date date;
    private final long channelId;


    @Override
    public Object call() throws Exception {
        return repository.loadPrograms(date, channelId);
    }

    private ProgramsByTimeCallable(EpgRepository repository, Date date, long channelId) {
        this.repository = repository;
        this.date = date;
        this.channelId = channelId;
    }

    public static Callable create(EpgRepository repository, Date date, long channelId) {
        return new ProgramsByTimeCallable(repository, date, channelId);
    }
}
