/*
 * Holds a genre title and limit and passes them to MovieRepository.queryByGenreName when call()
 * runs. Because observeGenreMovies wraps it with Observable.fromCallable, a null title surfaces as
 * an error only on subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class GenreNameCallable implements Callable {

	private final MovieRepository repository;
	private final String genre;
	private final int limit;

	private GenreNameCallable(MovieRepository repository, String genre, int limit) {
		this.repository = repository;
		this.genre = genre;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, String genre, int limit) {
		return new GenreNameCallable(repository, genre, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryByGenreName(genre, limit);
	}

}
