/*
 * Captures a premium flag, movie id, genre and limit, and passes them to
 * MovieRepository.queryMovies when call() runs. MovieRepository.observeMovies receives these as
 * id, genre, premium, limit, while create takes premium first. Keep both in step when changing
 * either signature.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class GenreMoviesCallable implements Callable{

	private final MovieRepository repository;
	private final boolean premium;
	private final long movieId;
	private final String genre;
	private final int limit;

	private GenreMoviesCallable(MovieRepository repository, boolean premium, long movieId, String genre, int limit) {
		this.repository = repository;
		this.premium = premium;
		this.movieId = movieId;
		this.genre = genre;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, boolean premium, long movieId, String genre, int limit) {
		return new GenreMoviesCallable(repository, premium, movieId, genre, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryMovies(premium, movieId, genre, limit);
	}

}
