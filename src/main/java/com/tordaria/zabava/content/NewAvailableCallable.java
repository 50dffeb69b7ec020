/*
 * Defers MovieRepository.queryNewAvailable with a limit captured at creation. observeNewAvailable
 * wraps it in Observable.fromCallable, so the capped, newest-first query runs once per
 * subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class NewAvailableCallable implements Callable {

	private final MovieRepository repository;
	private final int limit;

	private NewAvailableCallable(MovieRepository repository, int limit) {
		this.repository = repository;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, int limit) {
		return new NewAvailableCallable(repository, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryNewAvailable(limit);
	}

}
