/*
 * Wraps ContentListReader.queryAll in a Callable so the query can be deferred, for example through
 * Observable.fromCallable. It then runs once per call, on the calling thread.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ChannelRepositoryCallable implements Callable {
    private final ContentListReader repository;

    @Override
    public Object call() throws Exception {
        return repository.queryAll();
    }

    private ChannelRepositoryCallable(ContentListReader repository) {
        this.repository = repository;
    }

    public static Callable create(ContentListReader repository) {
        return new ChannelRepositoryCallable(repository);
    }
}
