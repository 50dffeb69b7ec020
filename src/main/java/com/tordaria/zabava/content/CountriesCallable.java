/*
 * Defers loadCountries until call, so each subscription to observeCountries queries the countries
 * again.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class CountriesCallable implements Callable
{
	private final ContentRepository repository;

	private CountriesCallable(ContentRepository repository)
	{
		this.repository = repository;
	}

	public static Callable create(ContentRepository repository)
	{
		return new CountriesCallable(repository);
	}

	@Override public Object call() throws Exception
	{
		return repository.loadCountries();
	}
}
