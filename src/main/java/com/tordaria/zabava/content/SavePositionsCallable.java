/*
 * Holds a response list until call passes it to applyPositions, which reads only its first element
 * and returns null.
 */
package com.tordaria.zabava.content;

import java.util.List;
import java.util.concurrent.Callable;

final class SavePositionsCallable implements Callable
{
	private final MediaPositionRepository repository;
	/**
	 * This is a raw List; applyPositions casts its first element to MediaPositionRow.
	 */
	private final List                    positions;

	private SavePositionsCallable(MediaPositionRepository repository, List positions)
	{
		this.repository = repository;
		this.positions = positions;
	}

	public static Callable create(MediaPositionRepository repository, List positions)
	{
		return new SavePositionsCallable(repository, positions);
	}

	@Override public Object call() throws Exception
	{
		return repository.applyPositions(positions);
	}
}
