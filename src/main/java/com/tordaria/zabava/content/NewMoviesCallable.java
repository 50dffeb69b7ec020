/*
 * Holds a repository and limit and calls MovieRepository.queryNewMovies on each call(). This gives
 * the observeNewMovies stream a query that runs only when someone subscribes.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class NewMoviesCallable implements Callable {

	private final MovieRepository repository;
	private final int limit;

	private NewMoviesCallable(MovieRepository repository, int limit) {
		this.repository = repository;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, int limit) {
		return new NewMoviesCallable(repository, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryNewMovies(limit);
	}

}
