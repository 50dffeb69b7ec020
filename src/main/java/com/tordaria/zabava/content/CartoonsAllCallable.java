/*
 * Calls MovieRepository.queryCartoonsAll each time call() runs, and holds only the repository,
 * since that query takes no limit or other parameter.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class CartoonsAllCallable implements Callable {

	private final MovieRepository source;

	private CartoonsAllCallable(MovieRepository source) {
		this.source = source;
	}

	public static Callable create(MovieRepository source) {
		return new CartoonsAllCallable(source);
	}

	@Override public Object call() throws Exception {
		return source.queryCartoonsAll();
	}

}
