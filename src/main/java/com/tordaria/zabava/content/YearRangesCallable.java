/*
 * Stateless shared Callable; each call returns a new list of the fixed year-range labels from
 * loadYearRanges.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class YearRangesCallable implements Callable
{
	private static final YearRangesCallable instance = new YearRangesCallable();

	private YearRangesCallable() {}

	public static Callable getInstance()
	{
		return instance;
	}

	@Override public Object call() throws Exception
	{
		return ContentRepository.loadYearRanges();
	}
}
