/*
 * Wraps a HistoryListBuilder so its buildItems runs only when call() is invoked, such as when
 * Observable.fromCallable is subscribed. It uses the raw Callable type, so callers receive an
 * untyped result.
 */
package com.tordaria.zabava.domain.history;

import java.util.concurrent.Callable;

final class BuildHistoryCallable implements Callable {

    private final HistoryListBuilder builder;

    private BuildHistoryCallable(HistoryListBuilder builder) {
        this.builder = builder;
    }

    public static Callable create(HistoryListBuilder builder) {
        return new BuildHistoryCallable(builder);
    }

    @Override
    public Object call() {
        return builder.buildItems();
    }
}
