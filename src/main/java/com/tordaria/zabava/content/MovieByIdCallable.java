/*
 * Runs MovieRepository.queryById with the id fixed at creation each time call() is invoked. It
 * returns the matching Movie2, or null when no row has that server_id.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class MovieByIdCallable implements Callable{

	private final MovieRepository repository;
	private final long movieId;

	private MovieByIdCallable(MovieRepository repository, long movieId) {
		this.repository = repository;
		this.movieId = movieId;
	}

	public static Callable create(MovieRepository repository, long movieId) {
		return new MovieByIdCallable(repository, movieId);
	}

	@Override public Object call() throws Exception {
		return repository.queryById(movieId);
	}

}
