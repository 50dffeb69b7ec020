/*
 * Calls MovieRepository.queryWatchHistory on each call(), returning TimedLink pairs newest first.
 * Because observeWatchHistory wraps it, the stored clear time is read again at each subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class WatchHistoryCallable implements Callable {

	private final MovieRepository repository;

	private WatchHistoryCallable(MovieRepository repository) {
		this.repository = repository;
	}

	public static Callable create(MovieRepository repository) {
		return new WatchHistoryCallable(repository);
	}

	@Override public Object call() throws Exception {
		return repository.queryWatchHistory();
	}

}
