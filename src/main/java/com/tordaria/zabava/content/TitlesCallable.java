/*
 * Captures everything loadTitles needs, so the genre-title query runs only when call is invoked,
 * once per subscription.
 */
package com.tordaria.zabava.content;

import android.net.Uri;

import java.util.concurrent.Callable;

final class TitlesCallable implements Callable
{
	private final ContentRepository repository;
	private final Uri uri;
	private final String selection;
	private final String column;
	/**
	 * loadTitles reads the column named by type, not by column.
	 */
	private final ContentRepository.ContentType type;
	private final String name;

	private TitlesCallable(ContentRepository repository,
						   Uri uri,
						   String selection,
						   String column,
						   ContentRepository.ContentType type,
						   String name)
	{

		this.repository = repository;
		this.uri = uri;
		this.selection = selection;
		this.column = column;
		this.type = type;
		this.name = name;
	}

	public static Callable create(ContentRepository repository,
								  Uri uri, String selection, String column, ContentRepository.ContentType type, String name)
	{
		return new TitlesCallable(repository, uri, selection, column, type, name);
	}

	@Override public Object call() throws Exception
	{
		// selection and column are both Strings, so swapping them here would still compile; this
		// call keeps loadTitles' parameter order.
		return repository.loadTitles(uri, selection, column, type, name);
	}
}
