/*
 * Stateless shared Callable; each call returns a new list of the fixed genre labels from
 * loadGenreNames.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class GenreNamesCallable implements Callable
{
	private static final GenreNamesCallable instance = new GenreNamesCallable();

	private GenreNamesCallable() {}

	public static Callable getInstance()
	{
		return instance;
	}

	@Override public Object call() throws Exception
	{
		return ContentRepository.loadGenreNames();
	}
}
