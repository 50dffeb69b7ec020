/*
 * Defers loadRecentNames on the held repository until call, so each subscription reads the rows
 * again.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class RecentNamesCallable implements Callable
{
	private final ContentRepository repository;

	private RecentNamesCallable(ContentRepository repository)
	{
		this.repository = repository;
	}

	public static Callable create(ContentRepository repository)
	{
		return new RecentNamesCallable(repository);
	}

	@Override public Object call() throws Exception
	{
		return repository.loadRecentNames();
	}
}
