/*
 * Defers MovieRepository.queryGenreSorted until call() runs, keeping the genre and limit captured
 * at creation. In that query the genre string is the descending sort column, not a filter.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class GenreSortedCallable implements Callable {

	private final MovieRepository repository;
	private final String genre;
	private final int limit;

	private GenreSortedCallable(MovieRepository repository, String genre, int limit) {
		this.repository = repository;
		this.genre = genre;
		this.limit = limit;
	}

	public static Callable create(MovieRepository repository, String genre, int limit) {
		return new GenreSortedCallable(repository, genre, limit);
	}

	@Override public Object call() throws Exception {
		return repository.queryGenreSorted(genre, limit);
	}

}
