/*
 * Captures a repository and a movie id so that loadMovieGenres runs only when call is invoked,
 * once per subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class MovieGenresCallable implements Callable
{
	private final ContentRepository repository;
	private final long id;

	private MovieGenresCallable(ContentRepository repository, long id)
	{
		this.repository = repository;
		this.id = id;
	}

	public static Callable create(ContentRepository repository, long id)
	{
		return new MovieGenresCallable(repository, id);
	}

	@Override public Object call() throws Exception
	{
		return repository.loadMovieGenres(id);
	}
}
