/*
 * Defers MovieRepository.queryAvailableMovies until call() runs, holding the repository, genre and
 * limit fixed at creation; observeAvailableMovies passes it to Observable.fromCallable. The genre
 * string becomes that query's descending sort column.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class AvailableMoviesCallable implements Callable{

	private final MovieRepository repository;
	private final String genre;
	private final int limit;

	private AvailableMoviesCallable(MovieRepository repository,  String genre, int limit) {
		this.repository = repository;
		this.genre = genre;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository,  String genre, int limit) {
		return new AvailableMoviesCallable(repository, genre, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryAvailableMovies(genre, limit);
	}

}
