/*
 * Defers ProgramDataSource.queryEntries for observeEntries, so the ProductOption query runs when
 * subscribed, once per subscriber, and its exceptions reach onError.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ProgramEntryCallable implements Callable {
    private final ProgramDataSource dataSource;

    @Override
    public Object call() throws Exception {
        return dataSource.queryEntries();
    }

    private ProgramEntryCallable(ProgramDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static Callable create(ProgramDataSource dataSource) {
        return new ProgramEntryCallable(dataSource);
    }
}
