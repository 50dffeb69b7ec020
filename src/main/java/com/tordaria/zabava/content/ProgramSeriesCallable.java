/*
 * Defers ProgramDataSource.queryPrograms for observePrograms, so the Subscription query runs when
 * subscribed, once per subscriber, and any exception is passed to onError.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ProgramSeriesCallable implements Callable {
    private final ProgramDataSource dataSource;

    @Override
    public Object call() throws Exception {
        return dataSource.queryPrograms();
    }

    private ProgramSeriesCallable(ProgramDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static Callable create(ProgramDataSource dataSource) {
        return new ProgramSeriesCallable(dataSource);
    }
}
