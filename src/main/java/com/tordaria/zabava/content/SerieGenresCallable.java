/*
 * Captures a repository and a series id so that loadSerieGenres runs only when call is invoked,
 * once per subscription.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class SerieGenresCallable implements Callable
{
	private final ContentRepository repository;
	private final long serieId;

	private SerieGenresCallable(ContentRepository repository, long serieId)
	{
		this.repository = repository;
		this.serieId = serieId;
	}

	public static Callable create(ContentRepository repository, long serieId)
	{
		return new SerieGenresCallable(repository, serieId);
	}

	@Override public Object call() throws Exception
	{
		return repository.loadSerieGenres(serieId);
	}
}
