/*
 * Defers EpgRepository.loadLastWatched for observeLastWatched. The history query and its
 * CLEAR_HISTORY_TIME cutoff are read again on every subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class LastWatchedCallable implements Callable {
    private final EpgRepository repository;

    @Override
    public Object call() throws Exception {
        return repository.loadLastWatched();
    }

    private LastWatchedCallable(EpgRepository repository) {
        this.repository = repository;
    }

    public static Callable create(EpgRepository repository) {
        return new LastWatchedCallable(repository);
    }
}
